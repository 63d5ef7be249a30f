package app.alerts

// The opcode of NavigationLambda that is library code (a coroutine handler's cancellation of a
// posted Runnable), as it was recovered, out of the build (README). Opcodes 0 (the passcode gate's
// lifecycle observer), 1 (the navigation graph), 2 (save an alert rule), 3 (the alerts list) and 4
// (the widgets list) are in NavigationLambda.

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

internal fun NavigationLambda.otherOpcodes(p1: Any?): Any? {
        when (opcode) {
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
