package app.flow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.alerts.ScreenLambda
import app.alerts.ui.PasscodeSettingsContent
import app.functions.NavRouteAction
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.SettingsKey
import app.theme.AppColors
import kotlinx.coroutines.launch

// The More tab and the pages its rows open (routes more, more/endpoints, more/tor,
// more/passcode, more/about): each page's ViewModel and state, laid out by the pieces in this
// folder.

/** A page under More: a top bar with [title] and a way back, around [content]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DetailScreen(title: String, navController: NavHostController, content: @Composable (PaddingValues) -> Unit) {
    Scaffold(
        containerColor = AppColors.background,
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = NavRouteAction(navController, 2)) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = AppColors.background),
            )
        },
        content = content,
    )
}

/**
 * The More tab: the rows open their pages (NavRouteAction labels 17 to 23); "Remove everything"
 * asks first, and its dialog closes once the wipe is done.
 */
@Composable
fun MoreScreen(padding: PaddingValues, navController: NavHostController) {
    val viewModel: SettingsViewModel = hiltViewModel()
    val confirm = remember { mutableStateOf(false) }
    val wiping = viewModel.wiping.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(padding), contentPadding = PaddingValues(16.dp)) {
        ListContentBuilder(
            NavRouteAction(navController, 18), NavRouteAction(navController, 17), NavRouteAction(navController, 23),
            NavRouteAction(navController, 19), NavRouteAction(navController, 20), NavRouteAction(navController, 21),
            confirm, NavRouteAction(navController, 22),
        ).invoke(this)
    }
    if (confirm.value) {
        AlertDialog(
            onDismissRequest = { if (!wiping.value) confirm.value = false },
            confirmButton = { ScreenLambda(viewModel, confirm, wiping, 3).Content() },
        )
    }
}

/**
 * "Bitcoin node": the mempool and Esplora URLs as typed (filled once from the store), each with
 * its test; the trusted certificates; "Reset all" and "Save — restart to apply".
 */
@Composable
fun EndpointsScreen(navController: NavHostController) {
    val viewModel: StoreViewModel = hiltViewModel()
    val state = viewModel.uiState.collectAsState()
    val changed = remember { mutableStateOf(false) }
    val actions = remember { mutableStateMapOf<SettingsKey, String>() }
    // The form is filled once, from the stored overrides.
    LaunchedEffect(viewModel) {
                val agg = actions
                val resolvedConfig = viewModel.store.load()
                for (configKey in SettingsKey.entries) {
                    // Fields are picked by the enum's ordinal, so reordering or adding SettingsKey
                    // entries changes the mapping or throws.
                    val resolvedValue = when (configKey.ordinal) {
                        0 -> resolvedConfig.mempool
                        1 -> resolvedConfig.esplora
                        2 -> resolvedConfig.brk
                        3 -> resolvedConfig.oneMl
                        4 -> resolvedConfig.amboss
                        5 -> resolvedConfig.fred
                        6 -> resolvedConfig.apiNinjas
                        else -> throw NoWhenBranchMatchedException()
                    } ?: ""
                    // Entries already in agg win, and a null config value becomes an empty string.
                    agg.putIfAbsent(configKey, resolvedValue)
                }
    }
    DetailScreen("Bitcoin node", navController) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp)) {
                ProxyLogList(viewModel, changed, state, actions).invoke(this)
            }
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                TextButton(onClick = {
                    viewModel.viewModelScope.launch { viewModel.resetAll() }
                    actions.clear()
                    changed.value = false
                }) { SettingsSections.resetAllLabel.Content() }
                Spacer(Modifier.weight(1f))
                Button(onClick = {
                    val values = actions.toMap()
                    viewModel.viewModelScope.launch { viewModel.save(values) }
                    changed.value = false
                }, enabled = changed.value) { SettingsSections.saveRestartLabel.Content() }
            }
        }
    }
}

/** "Tor": the stored proxy setting copied once into the form, which ProxyStatusScreen lays out. */
@Suppress("UNCHECKED_CAST")
@Composable
fun TorScreen(navController: NavHostController) {
    val viewModel: ProxyViewModel = hiltViewModel()
    val initialized = remember { mutableStateOf<Any?>(false) }
    val mode = remember { mutableStateOf<Any?>(ProxyMode.OFF) }
    val host = remember { mutableStateOf<Any?>("") }
    val port = remember { mutableStateOf<Any?>("") }
    val changed = remember { mutableStateOf(false) }
    // The form is filled once, from the stored setting (not the view model's placeholder before it comes).
    LaunchedEffect(viewModel) { PasscodeLoader(initialized, mutableStateOf(viewModel.store.load()), mode, host, port).run(this) }
    val edited = ProxySettings(mode.value as ProxyMode, host.value as String, (port.value as String).trim().toIntOrNull() ?: 0)
    val screen = ProxyStatusScreen(
        mode as MutableState<ProxyMode>, changed, viewModel.torReachableFlow.collectAsState(),
        host as MutableState<String>, port as MutableState<String>, viewModel, edited,
        viewModel.busy.collectAsState(), viewModel.testResult.collectAsState(),
    )
    DetailScreen("Tor", navController) { padding -> screen(padding) }
}

/** "Passcode": set it, or, with the current one, change it or turn it off. */
@Composable
fun PasscodeScreen(navController: NavHostController) {
    val viewModel: PasscodeViewModel = hiltViewModel()
    val hasPasscode = viewModel.passcodeState.collectAsState()
    val unlocked = viewModel.loading.collectAsState()
    val status = viewModel.status.collectAsState()
    DetailScreen("Passcode", navController) { padding -> PasscodeSettingsContent(padding, viewModel, hasPasscode, unlocked, status) }
}

/** "About Cairn": the page's text. */
@Composable
fun AboutScreen(navController: NavHostController) {
    DetailScreen("About Cairn", navController) { SettingsSections.aboutContent.Content(it) }
}
