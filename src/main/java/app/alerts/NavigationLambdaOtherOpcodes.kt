package app.alerts

// The opcodes of NavigationLambda that belong to other screens: 2 saves an alert rule, 3 fills
// the alerts list, 4 the widgets list; the last one is library code (a coroutine handler's
// cancellation of a posted Runnable). They wait here as they were recovered, out of the build,
// until those screens mend them into NavigationLambda (README). Opcodes 0 (the passcode gate's
// lifecycle observer) and 1 (the navigation graph) are in NavigationLambda.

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
import app.functions.KeySelector
import app.velvadex.WidgetComposables
import app.velvadex.WidgetKeyLambda
import app.tasks.ItemKeyLambda
import app.tasks.ResumableTask
import kotlinx.coroutines.launch
import space.cairn.domain.alerts.AlertRule

internal fun NavigationLambda.otherOpcodes(p1: Any?): Any? {
        when (opcode) {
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
        return Unit
}
