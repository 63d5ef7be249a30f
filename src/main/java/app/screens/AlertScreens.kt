/*
 * Builds the alert list and add-alert screens on Material 3 scaffolds that share the private Bar
 * top bar. The list collects AlertsViewModel2's state and passes it, with the view model, to
 * AlertRulesContent. The add screen keeps the open page in remembered state: null shows the type
 * picker, and a PageData shows AlertEditor for that type. AlertEditor remembers each form's fields
 * keyed on the page, so switching type resets them. Every form reports its finished rule through
 * one onSubmit that is built once per view model and back callback.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.alerts.rememberInputFilter
import app.alerts.NavigationLambda
import app.alerts.ScreenLambda
import app.alerts.ui.AlertActionHandler
import app.alerts.ui.AlertActionLambda
import app.alerts.ui.AlertRuleClickHandler
import app.alerts.ui.AlertRulesContent
import app.alerts.ui.AlertScreenLambda
import app.alerts.ui.AlertSectionLambda
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.AlertsViewModel2
import app.alerts.ui.PageData
import app.alerts.ui.RuleFormLambda
import app.alerts.ui.ThresholdFormContent
import app.alerts.ui.UtxoRuleFormContent
import app.alerts2.Direction
import app.metrics.FiatCurrency
import app.theme.AppColors
import app.theme.ThemeColors
import app.ui.fields.ValueTextField
import components.FormComponents
import java.util.UUID
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.stack.StackDefinition

/** The alerts screens: the list (route `alerts`) and adding an alert (route `alerts/add`). */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
object AlertScreens {
    /** The rules, recent fires and quiet hours; "+  Add alert" opens the add screen. */
    @Composable
    fun AlertsScreen(onBack: () -> Unit, onAdd: () -> Unit, viewModel: AlertsViewModel2 = hiltViewModel()) {
        // The State object itself is passed on, so its value is read inside AlertRulesContent
        // rather than here.
        val uiState = viewModel.uiState.collectAsState()
        Scaffold(
            topBar = { Bar({ Text("Alerts", style = MaterialTheme.typography.titleLarge) }, onBack) },
            floatingActionButton = {
                ExtendedFloatingActionButton(onAdd, containerColor = ThemeColors.PRIMARY_CONTAINER, contentColor = ThemeColors.ON_PRIMARY) {
                    // The button's label comes from a shared lambda object whose Content runs in
                    // the button's row scope, passed as this.
                    AlertScreenLambda.addAlertFab.Content(this)
                }
            },
        ) { padding -> AlertRulesContent(padding, uiState, viewModel) }
    }

    /**
     * The type picker, then the picked type's form ([PageData] in `open`). Saving stores the rule
     * and returns to the list ([NavigationLambda] opcode 2); the back arrow closes an open form
     * first, and leaves only from the picker.
     */
    @Composable
    fun AddAlertScreen(onBack: () -> Unit, viewModel: AlertsViewModel = hiltViewModel()) {
        // Held as Any? and cast to PageData? at each read; null means the type picker is showing.
        val open = remember { mutableStateOf<Any?>(null) }
        val stacks = viewModel.alertsState.collectAsState()
        // Remembered on viewModel and onBack, so the same submit handler survives recompositions
        // and is rebuilt only when either of them changes.
        val onSubmit = remember(viewModel, onBack) { NavigationLambda(2, viewModel, onBack) }
        Scaffold(
            topBar = {
                val title = if (open.value as PageData? == null) "Add alert" else "Configure"
                Bar({ Text(title, style = MaterialTheme.typography.titleLarge) }) {
                    if (open.value != null) open.value = null else onBack()
                }
            },
        ) { padding ->
            val page = open.value as PageData?
            if (page == null) {
                // The picker hands AlertSectionLambda a callback that writes the picked type into
                // open, which swaps this list for that type's form on the next composition.
                LazyColumn(
                    Modifier.fillMaxSize().padding(padding).padding(horizontal = 16.dp),
                    contentPadding = PaddingValues(vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { AlertSectionLambda({ open.value = it }, 0).invoke(this) }
            } else {
                // Padding placed after verticalScroll pads the content inside the scrolling area
                // rather than the scroll container's frame.
                Column(
                    Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) { AlertEditor(page, onSubmit, stacks) }
            }
        }
    }

    /** The form of one alert type; every form but the stack ones has a cooldown in hours. */
    @Composable
    fun ColumnScope.AlertEditor(page: PageData, onSubmit: (Any?) -> Any?, stacks: State<List<StackDefinition>>) {
        // All form state is keyed on page, so opening another type starts again with an empty
        // value, a 24-hour cooldown, USD and no selected stack.
        val value = remember(page) { mutableStateOf<Any?>("") }
        val cooldown = remember(page) { mutableStateOf<Any?>("24") }
        val currency = remember(page) { mutableStateOf<Any?>(FiatCurrency.USD) }
        // A price move may go either way (null); the other forms start at "Up".
        val direction = remember(page) { mutableStateOf<Any?>(if (page == PageData.PRICE_MOVE) null else Direction.UP) }
        val selected = remember(page) { mutableStateOf<String?>(null) }
        // These unchecked casts give typed views of the Any? states and rely on each state holding
        // the type its form writes.
        val text = value as MutableState<String>
        // The same handler, viewed as taking an AlertRule, for the forms that build the rule
        // themselves.
        val onRule = onSubmit as (AlertRule) -> Unit
        when (page) {
            // The two price forms share RuleFormLambda and differ only in its last argument, 0 or
            // 1.
            PageData.PRICE_MOVE -> RuleFormLambda(onSubmit, currency, value, direction, cooldown, 0).Content(this)
            PageData.PRICE_THRESHOLD -> RuleFormLambda(onSubmit, currency, value, direction, cooldown, 1).Content(this)
            // The three threshold forms share one content class chosen by its last argument.
            // Casting direction to a non-null Direction holds here because only PRICE_MOVE starts
            // it at null.
            PageData.FEE -> ThresholdFormContent(onRule, text, direction as MutableState<Direction>, cooldown as MutableState<String>, 0).Content(this)
            PageData.LN_BALANCE -> ThresholdFormContent(onRule, text, direction as MutableState<Direction>, cooldown as MutableState<String>, 1).Content(this)
            PageData.MEMPOOL_DEPTH -> ThresholdFormContent(onRule, text, direction as MutableState<Direction>, cooldown as MutableState<String>, 2).Content(this)
            // The received form shares the value and selected states and builds its rule through
            // AlertActionLambda when it is submitted.
            PageData.UTXO_RECEIVED ->
                UtxoRuleFormContent(stacks, { AlertActionLambda(onSubmit, value, selected, stacks, 0).invoke() }, selected, text)
            PageData.UTXO_SPENT -> {
                // The stack picker writes its choice straight into selected, keeping a null choice
                // as null.
                ScreenLambda(stacks.value, selected.value, { it: Any? -> selected.value = it as String? }, 1).Content()
                // A null selection makes the rule cover any stack; otherwise the title names the
                // stack ("Cold spent").
                FormComponents.submitButton(true) {
                    val stackId = selected.value
                    val title = if (stackId == null) "Any stack spent" else FormComponents.stackName(stacks.value, stackId) + " spent"
                    // A fresh random UUID gives every saved rule its own id, so submitting twice
                    // creates two separate rules.
                    onSubmit(AlertRule.UtxoSpent(UUID.randomUUID().toString(), title, stackId))
                }
            }
            PageData.NEW_BLOCK -> {
                Text(
                    "Cairn will ping you every time a new block is mined. Fires roughly every 10 minutes — usually for the determined.",
                    Modifier.padding(horizontal = 4.dp, vertical = 8.dp), AppColors.muted, style = MaterialTheme.typography.bodyMedium,
                )
                // The new-block form has no fields, so its button is always enabled.
                FormComponents.submitButton(true, AlertRuleClickHandler(onSubmit as (Any?) -> Unit, 2))
            }
            PageData.HALVING -> {
                FormComponents.labeledField("Days before the halving") { ValueTextField(text.value, rememberInputFilter(value, 8)) }
                // The button is enabled only while the days text parses as an Int: for example
                // "14" enables it, but "" or "1.5" does not.
                FormComponents.submitButton(text.value.toIntOrNull() != null, AlertActionHandler(onSubmit as (Any) -> Unit, text, 0))
            }
        }
    }

    /** A screen's top bar: [title], and "‹" going back. */
    @Composable
    private fun Bar(title: @Composable () -> Unit, onBack: () -> Unit) {
        // The bar takes the screen's background colour so it blends in, with the back glyph and
        // the title both drawn in onBackground.
        val colors = MaterialTheme.colorScheme
        TopAppBar(
            title,
            navigationIcon = { IconButton(onBack) { Text("‹", style = MaterialTheme.typography.headlineMedium) } },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = colors.background, navigationIconContentColor = colors.onBackground, titleContentColor = colors.onBackground,
            ),
        )
    }
}
