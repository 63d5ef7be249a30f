/*
 * Holds the app's top-level composables: the intro, a passcode gate around the rest of the UI, the
 * tabbed scaffold with its navigation graph, and a root effect that asks for notification
 * permission. The gate reads a three-state locked flow from TimerViewModel: true shows the lock
 * screen, false shows the content and null shows nothing. The scaffold builds its bottom bar from
 * the Screen entries and highlights the tab whose route matches the current back-stack entry,
 * while NavigationLambda registers the routes themselves. The intro only calls back, so the caller
 * decides where Continue leads.
 */
package app.screens

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.alerts.NavigationLambda
import app.alerts.ScreenLambda
import app.alerts.TimerViewModel
import app.functions.NavigateFunction
import app.functions.Screen
import app.theme.AppColors
import app.theme.AppTypography
import app.theme.Spacing

/**
 * Only a grouping object with no state of its own; each screen keeps its state in its own
 * composable or view model.
 */
object MainScreens {
    /** The first-run intro: what Cairn is, and a button on to the app. */
    @Composable
    fun IntroScreen(onContinue: () -> Unit, modifier: Modifier = Modifier) {
        // The content is centred both ways, and the 32 dp side padding keeps long text away from
        // the edges.
        Column(
            modifier.fillMaxSize().padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("Cairn", color = AppColors.textPrimary, style = AppTypography.typography.displayMedium)
            Spacer(Modifier.height(Spacing.md))
            Text("Read-only Bitcoin for your homescreen.", color = AppColors.textMuted, style = MaterialTheme.typography.bodyLarge)
            Spacer(Modifier.height(Spacing.sectionGap))
            Button(
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(AppColors.accent, AppColors.onAccent),
            ) { Text("Continue", fontWeight = FontWeight.Medium) }
        }
    }

    /**
     * The passcode gate: while the TimerViewModel says locked, the lock screen (ScreenLambda kind
     * 0) stands instead of [content]; nothing shows until its first check has run.
     */
    @Composable
    fun PasscodeGate(content: @Composable () -> Unit) {
        // viewModel() scopes the model to the nearest ViewModelStoreOwner, so the lock state
        // outlives recomposition and configuration changes.
        val viewModel: TimerViewModel = viewModel()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the lifecycle owner and the view model, so the effect is disposed and run again
        // if either changes. Whatever NavigationLambda returns is cast to the
        // DisposableEffectResult that Compose calls on disposal.
        DisposableEffect(lifecycleOwner, viewModel) {
            NavigationLambda(0, lifecycleOwner, viewModel).invoke(this) as DisposableEffectResult
        }
        // A nullable Boolean that stays null until the model's first check; the when below maps
        // null to showing nothing.
        val locked by viewModel.timer.collectAsState()
        when (locked) {
            true -> {
                // The typed pin is remembered only while this branch is composed, so leaving it
                // drops the pin and a later lock starts empty.
                val pin = remember { mutableStateOf("") }
                val error = viewModel.result.collectAsState()
                ScreenLambda(viewModel, pin, error, 0).Content()
            }
            false -> content()
            null -> Unit
        }
    }

    /** The app: the bottom tabs and the navigation graph of every route (NavigationLambda 1). */
    @Composable
    fun AppScaffold() {
        // Tabs are compared with the route of the current back-stack entry, which is null before
        // the graph has its first destination.
        val navController = rememberNavController()
        val entry by navController.currentBackStackEntryAsState()
        val currentRoute = entry?.destination?.route
        Scaffold(
            containerColor = AppColors.background,
            bottomBar = {
                NavigationBar(containerColor = AppColors.surface) {
                    for (screen in Screen.entries) {
                        NavigationBarItem(
                            selected = currentRoute == screen.route,
                            // Skips navigation when the current route already equals the tab's.
                            onClick = {
                                if (currentRoute != screen.route) navController.navigate(screen.route, NavigateFunction(navController, 0))
                            },
                            icon = {},
                            label = { Text(screen.label) },
                        )
                    }
                }
            },
        ) { padding ->
            NavHost(navController, startDestination = Screen.Today.route) {
                // NavigationLambda declares every route, using the scaffold padding and the
                // controller; the start route, Today, has to be among them for NavHost to start.
                NavigationLambda(1, padding, navController).invoke(this)
            }
        }
    }
}

/** Asks for the notification permission the alerts are delivered with (Android 13 and later). */
@Composable
fun RootEffects() {
    // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions return before
    // remembering anything.
    if (Build.VERSION.SDK_INT < 33) return
    val context = LocalContext.current
    // The result callback is empty, so a refusal is not acted on here.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
    // Keyed on Unit, the effect runs once each time RootEffects enters composition, and it asks
    // only when the permission is not already granted.
    LaunchedEffect(Unit) {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) launcher.launch(permission)
    }
}
