package app.alerts

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.alerts.ui.AlertsUiState
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.AlertScreenLambda
import app.alerts.ui.AlertsViewModel2
import app.alerts.ui.HistoryRow
import app.alerts.ui.QuietHoursItem
import app.alerts.ui.RuleRow
import app.alerts.ui.SummaryItem
import app.functions.DestinationContent
import app.functions.RouteContent
import kotlinx.coroutines.launch
import space.cairn.domain.alerts.AlertRule

/**
 * Dispatches on opcode, and each branch casts captured1, captured2 and p1 to fixed types, so an
 * opcode built with the wrong captures fails with ClassCastException when it is invoked. Opcode 0
 * is the passcode gate's DisposableEffect (p1 its scope), 1 the navigation graph (p1 the
 * NavGraphBuilder), 2 saves an alert rule (p1 the rule) and 3 fills the alerts list (p1 its
 * LazyListScope); the opcodes of other screens wait in NavigationLambdaOtherOpcodes.kt.
 */
@Suppress("UNCHECKED_CAST")
class NavigationLambda(
    @JvmField val opcode: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val lifecycleOwner = captured1 as LifecycleOwner
                val hostState = captured2 as TimerViewModel
                // A new observer is registered on every invoke. The returned callback gets this
                // same owner and observer instance.
                val observer = LifecycleDispatcher(hostState, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                return (p1 as DisposableEffectScope).onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            1 -> {
                val padding = captured1 as PaddingValues
                val navController = captured2 as NavHostController
                val graph = p1 as NavGraphBuilder
                graph.composable("today") { RouteContent(padding, navController, 0).Content(it) }
                graph.composable("network") { DestinationContent(padding, 12).Content(it) }
                graph.composable("cycle") { RouteContent(padding, navController, 1).Content(it) }
                // Route arguments are strings, except appWidgetId below.
                val defaultType = NavType.StringType
                val indicatorArgs = listOf(navArgument("indicatorId") { type = defaultType })
                // The {indicatorId} placeholder and the argument name are the same string, so
                // renaming only one of them breaks the match. The same holds for walletId and
                // appWidgetId below.
                graph.composable("cycle/chart/{indicatorId}", indicatorArgs) { DestinationContent(navController, 10).Content(it) }
                graph.composable("stack") { RouteContent(padding, navController, 2).Content(it) }
                val walletArgs = listOf(navArgument("walletId") { type = defaultType })
                graph.composable("stack/wallet/{walletId}", walletArgs) { DestinationContent(navController, 11).Content(it) }
                graph.composable("more") { RouteContent(padding, navController, 3).Content(it) }
                graph.composable("more/widgets") { DestinationContent(navController, 0).Content(it) }
                // Unlike the indicator and wallet arguments, this one is an Int.
                val widgetArgs = listOf(navArgument("appWidgetId") { type = NavType.IntType })
                graph.composable("more/widgets/{appWidgetId}", widgetArgs) { DestinationContent(navController, 1).Content(it) }
                graph.composable("alerts") { DestinationContent(navController, 2).Content(it) }
                graph.composable("alerts/add") { DestinationContent(navController, 3).Content(it) }
                graph.composable("more/endpoints") { DestinationContent(navController, 4).Content(it) }
                graph.composable("more/tor") { DestinationContent(navController, 5).Content(it) }
                graph.composable("more/passcode") { DestinationContent(navController, 6).Content(it) }
                graph.composable("more/about") { DestinationContent(navController, 7).Content(it) }
                graph.composable("stack/add") { DestinationContent(navController, 8).Content(it) }
                graph.composable("more/email") { DestinationContent(navController, 9).Content(it) }
            }
            2 -> {
                val viewModel = captured1 as AlertsViewModel
                val onDone = captured2 as Function0<*>
                val rule = p1 as AlertRule
                // launch returns without waiting, so onDone runs before the save of this rule has
                // finished.
                viewModel.viewModelScope.launch { viewModel.alertRepo.save(rule) }
                onDone.invoke()
            }
            3 -> {
                val uiState = captured1 as State<AlertsUiState>
                val actions = captured2 as AlertsViewModel2
                val scope = p1 as LazyListScope
                scope.item { SummaryItem(uiState.value) }
                scope.item { QuietHoursItem(actions, uiState) }
                scope.item { AlertScreenLambda.activeAlertsHeader.Content(this) }
                // Items are added in this order: summary, actions, section header, then rules or
                // the placeholder, then history, then the footer. History and its header are added
                // only when history is non-empty.
                if ((uiState.value as AlertsUiState).rules.isEmpty()) {
                    scope.item { Card(Modifier.fillMaxWidth()) { AlertScreenLambda.emptyAlertsCard.Content(this) } }
                } else {
                    val rules = (uiState.value as AlertsUiState).rules
                    scope.items(rules, { it.id }) { RuleRow(it, actions) }
                }
                if (!(uiState.value as AlertsUiState).recentFires.isEmpty()) {
                    scope.item { AlertScreenLambda.recentHeader.Content(this) }
                    val history = (uiState.value as AlertsUiState).recentFires
                    scope.items(history, { it.id }) {
                        HistoryRow(it)
                        AlertScreenLambda.alertsDivider.Content(this)
                    }
                }
                scope.item { AlertScreenLambda.iconSpacer.Content(this) }
            }
        }
        // Every branch except 0 gives Unit.
        return Unit
    }
}
