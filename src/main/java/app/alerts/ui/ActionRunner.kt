package app.alerts.ui

import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.launch
import space.cairn.data.net.PinnedCert
import space.cairn.domain.alerts.AlertRule
import app.flow.StoreViewModel
import app.velvadex.PinnedWidget

class ActionRunner(
    private val kind: Int,
    private val target: Any,
    private val payload: Any,
) : () -> Unit {

    /**
     * This fixes kind 3 and swaps the argument order: the reader becomes target and the connection
     * becomes payload.
     */
    constructor(connection: j8.o_2, reader: j8.s_2) : this(3, reader, connection)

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
            3 -> {
                val conn = payload as j8.o_2
                val reader = target as j8.s_2
                try {
                    // The first read must succeed before the loop runs. Every exit path passes the
                    // reader to d8.b_2.d exactly once. IOException is absorbed, and any other
                    // Throwable is rethrown after conn.b.
                    if (!reader.b(true, this)) throw IOException("Required SETTINGS preface not received")
                    while (reader.b(false, this)) {}
                } catch (e: IOException) {
                    conn.b(2, 2, e)
                    d8.b_2.d(reader)
                    return
                } catch (e: Throwable) {
                    conn.b(3, 3, null)
                    d8.b_2.d(reader)
                    throw e
                }
                conn.b(1, 9, null)
                d8.b_2.d(reader)
            }
            else -> (target as (Any) -> Unit).invoke((payload as PinnedWidget).label)
        }
    }
}
