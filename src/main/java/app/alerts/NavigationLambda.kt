package app.alerts

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.alerts.ui.ActionsItem
import app.alerts.ui.AlertActions
import app.alerts.ui.AlertsComposables
import app.alerts.ui.AlertsUiState
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.ContentTypeLambda
import app.alerts.ui.HistoryRow
import app.alerts.ui.ListRow
import app.alerts.ui.RuleRow
import app.alerts.ui.SummaryItem
import app.functions.DestinationContent
import app.functions.KeySelector
import app.functions.RouteContent
import app.velvadex.WidgetComposables
import app.velvadex.WidgetKeyLambda
import app.tasks.DisposeCallback
import app.tasks.ItemKeyLambda
import app.tasks.ResumableTask
import app.tasks.ValueBox
import kotlinx.coroutines.launch
import space.cairn.domain.alerts.AlertRule

/**
 * Dispatches on opcode, and each branch casts captured1, captured2 and p1 to fixed types, so an
 * opcode built with the wrong captures fails with ClassCastException when it is invoked. Any
 * opcode other than 0 to 4 falls through to the callback-removal branch.
 */
class NavigationLambda(
    @JvmField val opcode: Int,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?
) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        when (opcode) {
            0 -> {
                val lifecycleOwner = captured1 as LifecycleOwner
                val hostState = captured2 as HostState
                // A new observer is registered on every invoke. The returned callback gets this
                // same owner and observer instance.
                val observer = EventObserver(hostState, 0)
                lifecycleOwner.lifecycle.addObserver(observer)
                return DisposeCallback(2, lifecycleOwner, observer)
            }
            1 -> {
                val padding = captured1 as t.i0_2
                val navController = captured2 as k4.b0_2
                val graph = p1 as k4.z_2
                y4.i0_2.K(graph, "today", null, s0.a(true, 1834598900, RouteContent(padding, navController, 0)), 254)
                y4.i0_2.K(graph, "network", null, s0.a(true, 850028907, DestinationContent(padding, 12)), 254)
                y4.i0_2.K(graph, "cycle", null, s0.a(true, 1649603436, RouteContent(padding, navController, 1)), 254)
                // Route argument built with the default type, falling back to it when no type was set
                val indicatorBuilder = ValueBox(23).value as ValueBox
                val defaultType = k4.i0_2.d
                indicatorBuilder.value = defaultType
                val indicatorType = indicatorBuilder.value as k4.i0_2?
                val indicatorArgs = listOf(k4.e_2("indicatorId", k4.f_2(indicatorType ?: defaultType)))
                // The {indicatorId} placeholder and the argument name are the same string, so
                // renaming only one of them breaks the match. The same holds for walletId and
                // appWidgetId below.
                y4.i0_2.K(graph, "cycle/chart/{indicatorId}", indicatorArgs, s0.a(true, -1845789331, DestinationContent(navController, 10)), 252)
                y4.i0_2.K(graph, "stack", null, s0.a(true, -1046214802, RouteContent(padding, navController, 2)), 254)
                val walletBuilder = ValueBox(23).value as ValueBox
                walletBuilder.value = defaultType
                val walletType = walletBuilder.value as k4.i0_2?
                val walletArgs = listOf(k4.e_2("walletId", k4.f_2(walletType ?: defaultType)))
                y4.i0_2.K(graph, "stack/wallet/{walletId}", walletArgs, s0.a(true, -246640273, DestinationContent(navController, 11)), 252)
                y4.i0_2.K(graph, "more", null, s0.a(true, 552934256, RouteContent(padding, navController, 3)), 254)
                y4.i0_2.K(graph, "more/widgets", null, s0.a(true, 1352508785, DestinationContent(navController, 0)), 254)
                val widgetBuilder = ValueBox(23).value as ValueBox
                // Unlike the indicator and wallet arguments, this one starts from k4.i0_2.a, and
                // defaultType is used only if that is null.
                widgetBuilder.value = k4.i0_2.a
                val widgetType = widgetBuilder.value as k4.i0_2?
                val widgetArgs = listOf(k4.e_2("appWidgetId", k4.f_2(widgetType ?: defaultType)))
                y4.i0_2.K(graph, "more/widgets/{appWidgetId}", widgetArgs, s0.a(true, -2142883982, DestinationContent(navController, 1)), 252)
                y4.i0_2.K(graph, "alerts", null, s0.a(true, -1343309453, DestinationContent(navController, 2)), 254)
                y4.i0_2.K(graph, "alerts/add", null, s0.a(true, 1629131103, DestinationContent(navController, 3)), 254)
                y4.i0_2.K(graph, "more/endpoints", null, s0.a(true, -1866261664, DestinationContent(navController, 4)), 254)
                y4.i0_2.K(graph, "more/tor", null, s0.a(true, -1066687135, DestinationContent(navController, 5)), 254)
                y4.i0_2.K(graph, "more/passcode", null, s0.a(true, -267112606, DestinationContent(navController, 6)), 254)
                y4.i0_2.K(graph, "more/about", null, s0.a(true, 532461923, DestinationContent(navController, 7)), 254)
                y4.i0_2.K(graph, "stack/add", null, s0.a(true, 1332036452, DestinationContent(navController, 8)), 254)
                y4.i0_2.K(graph, "more/email", null, s0.a(true, 2131610981, DestinationContent(navController, 9)), 254)
            }
            2 -> {
                val viewModel = captured1 as AlertsViewModel
                val onDone = captured2 as Function0<*>
                val rule = p1 as AlertRule
                // launch returns without waiting, so onDone runs before the task for this rule has
                // finished.
                viewModel.viewModelScope.launch(block = ResumableTask(viewModel, rule, null, 10))
                onDone.invoke()
            }
            3 -> {
                val uiState = captured1 as k0.k2_2
                val actions = captured2 as AlertActions
                val scope = p1 as u.g
                u.g.q(scope, s0.a(true, 297498721, SummaryItem(uiState, 0)))
                u.g.q(scope, s0.a(true, 70690968, ActionsItem(actions, uiState)))
                u.g.q(scope, AlertsComposables.sectionHeader)
                // Items are added in this order: summary, actions, section header, then rules or
                // the placeholder, then history, then the footer. History and its header are added
                // only when history is non-empty.
                if ((uiState.value as AlertsUiState).rules.isEmpty()) {
                    u.g.q(scope, AlertsComposables.emptyPlaceholder)
                } else {
                    val rules = (uiState.value as AlertsUiState).rules
                    val keySelector = KeySelector(1)
                    scope.r(
                        rules.size,
                        ItemKeyLambda(9, keySelector, rules),
                        ContentTypeLambda(1, rules),
                        s0.a(true, -632812321, RuleRow(rules, actions, 0))
                    )
                }
                if (!(uiState.value as AlertsUiState).history.isEmpty()) {
                    u.g.q(scope, AlertsComposables.historyHeader)
                    val history = (uiState.value as AlertsUiState).history
                    val keySelector = KeySelector(2)
                    scope.r(
                        history.size,
                        ItemKeyLambda(10, keySelector, history),
                        ContentTypeLambda(2, history),
                        s0.a(true, -632812321, HistoryRow(history, 0))
                    )
                }
                u.g.q(scope, AlertsComposables.footer)
            }
            4 -> {
                val state = captured1 as k0.k2_2
                val onSelect = captured2 as Function1<*, *>
                val scope = p1 as u.g
                // There is no early return here, so the row block below still runs, with a count
                // of zero when the list is empty.
                if ((state.value as List<*>).isEmpty()) {
                    u.g.q(scope, WidgetComposables.emptyState)
                }
                val items = state.value as List<*>
                val keySelector = KeySelector(9)
                scope.r(
                    items.size,
                    WidgetKeyLambda(0, keySelector, items),
                    ContentTypeLambda(5, items),
                    s0.a(true, -632812321, ListRow(items, onSelect, 1))
                )
            }
            else -> {
                val handlerContext = captured1 as m7.d_2
                val block = captured2 as Runnable
                // Only pending runs of this exact Runnable instance are cancelled. Other callbacks
                // queued on c are left in place.
                handlerContext.c.removeCallbacks(block)
            }
        }
        // Every branch except 0 gives Unit.
        return Unit
    }
}
