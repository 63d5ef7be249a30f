package app.alerts.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import space.cairn.domain.alerts.AlertRule
import app.velvadex.PinnedWidget
import space.cairn.data.net.PinnedCert
import app.flow.StoreViewModel

class ActionRunner(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> (target as (Any) -> Unit).invoke(payload)
            1 -> {
                val viewModel = target as AlertsViewModel2
                val id = (payload as AlertRule).id
                // Only the id is captured. The delete runs in viewModelScope, so clearing the view
                // model cancels it if it has not finished.
                viewModel.viewModelScope.launch { viewModel.alertRepo.delete(id) }
            }
            2 -> {
                val viewModel = target as StoreViewModel
                val pin = payload as PinnedCert
                viewModel.viewModelScope.launch { viewModel.disable(pin) }
            }
            else -> (target as (Any) -> Unit).invoke((payload as PinnedWidget).label)
        }
    }
}
