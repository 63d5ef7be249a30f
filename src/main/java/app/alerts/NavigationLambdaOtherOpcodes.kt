package app.alerts

// The opcodes of NavigationLambda that belong to other screens: 4 fills the widgets list; the
// last one is library code (a coroutine handler's cancellation of a posted Runnable). They wait
// here as they were recovered, out of the build, until those screens mend them into
// NavigationLambda (README). Opcodes 0 (the passcode gate's lifecycle observer), 1 (the
// navigation graph), 2 (save an alert rule) and 3 (the alerts list) are in NavigationLambda.

import androidx.lifecycle.viewModelScope
import app.alerts.ui.ActionsItem
import app.alerts.ui.AlertActions
import app.alerts.ui.AlertsComposables
import app.alerts.ui.AlertsUiState
import app.alerts.ui.AlertsViewModel
import app.alerts.ui.HistoryRow
import app.alerts.ui.RuleRow
import app.alerts.ui.SummaryItem
import app.tasks.ResumableTask
import kotlinx.coroutines.launch
import space.cairn.domain.alerts.AlertRule
import app.alerts.ui.ContentTypeLambda
import app.alerts.ui.ListRow
import app.functions.KeySelector
import app.velvadex.WidgetComposables
import app.velvadex.WidgetKeyLambda
import app.tasks.ItemKeyLambda

internal fun NavigationLambda.otherOpcodes(p1: Any?): Any? {
        when (opcode) {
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
