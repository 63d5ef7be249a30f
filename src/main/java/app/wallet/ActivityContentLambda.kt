/*
 * Renders one of several composable bodies chosen by variant, casting payload to the type that
 * branch expects. Variant 0 hands the wallet to WalletHeader. Variant 1 shows a loading label
 * while the wallet is null; otherwise it turns the wallet's on-chain events or lightning payments
 * into at most 30 ActivityRow values and passes them through walletDetailContent into a
 * LazyColumn. Other variants draw nothing in this method.
 */
package app.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.format.TextFormats
import app.market.WatchedWallet
import app.metrics.LightningWallet
import app.metrics.LnTransaction
import app.metrics.TransferDirection
import app.model.TxKind
import app.model.WalletEvent
import app.theme.AppColors
import app.theme.Spacing
import walletui.WalletHeader
import java.util.Locale

/**
 * Shared composable body: [variant] 0 draws the wallet header item, 1 the activity list
 * inside the given padding, anything else the label of an outlined button.
 */
class ActivityContentLambda(
    @JvmField val highlighted: Boolean,
    @JvmField val variant: Int,
    @JvmField val payload: Any?,
) {
    /**
     * [padding] is the scaffold's, used by variant 1. payload must match the variant's type
     * (WatchedWallet or WatchedWallet?), or the cast throws ClassCastException.
     */
    @Composable
    fun Content(padding: PaddingValues = PaddingValues()) {
        when (variant) {
            0 -> {
                WalletHeader(payload as WatchedWallet, highlighted)
            }
            1 -> {
                // A null wallet is the loading state and gets the centered label; a payload of any
                // other type throws here.
                val wallet = payload as WatchedWallet?
                if (wallet == null) {
                    // Centered box node holding the loading label.
                    Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                    val style = MaterialTheme.typography.bodyMedium
                    Text(
                        "Loading\u2026", color = AppColors.muted,
                        style = style,
                    )
                    }
                } else {
                    // Ordinal 0 reads the on-chain state and ordinal 1 the lightning state; any
                    // other kind ordinal throws.
                    val rows: List<ActivityRow> = when (wallet.kind.ordinal) {
                        0 -> {
                            val onchain = wallet.onchainState
                            val snapshot = onchain?.value
                            // A null state, snapshot, aggregate or event list yields no rows. The
                            // list is read back to front and cut to 30, so it keeps the last 30
                            // stored events, last one first.
                            val events = snapshot?.aggregate?.events
                            (events ?: emptyList<Any?>()).asReversed().take(30).map { item ->
                                val event = item as WalletEvent
                                val kind = event.kind
                                val amount = event.netSat
                                // Only Receive marks a row incoming; kinds with ordinals 1 and 2
                                // share the title Sent.
                                val incoming = kind == TxKind.Receive
                                val title = when (kind.ordinal) {
                                    0 -> "Received"
                                    1, 2 -> "Sent"
                                    3 -> "Moved between addresses"
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                // Absolute satoshis divided by 100,000,000 give BTC, so netSat
                                // -150000 gives 0.0015 with a minus sign; zero counts as plus.
                                val btc = Math.abs(amount).toDouble() / 100000000L
                                val sign = if (amount >= 0L) "+" else "\u2212"
                                val time = event.timestamp
                                val when_ = if (time == null) "pending" else TextFormats.formatTimestamp(time)
                                // The subtitle adds a pending marker for unconfirmed events and
                                // ends with the first 8 txid characters and an ellipsis.
                                val subtitle = when_ + (if (!event.confirmed) " \u00b7 pending" else "") +
                                    " \u00b7 " + event.txid.take(8) + "\u2026"
                                // Locale.ENGLISH fixes comma grouping and a dot decimal whatever
                                // the device locale, so 1234567890 sats reads +12.34567890 BTC.
                                val amountText = String.format(Locale.ENGLISH, sign + "%,.8f BTC", btc)
                                ActivityRow(event.txid, title, subtitle, amountText, incoming)
                            }
                        }
                        1 -> {
                            val lightning = wallet.lightningState
                            val snapshot = lightning?.value
                            // Lightning payments keep their stored order and only the first 30 are
                            // used; unlike the on-chain branch, there is no reversal.
                            val transactions = snapshot?.transactions
                            (transactions ?: emptyList()).take(30).mapIndexed { index, item ->
                                val payment = item as LnTransaction
                                val incoming = payment.direction == TransferDirection.INCOMING
                                val settledAt = payment.settledAt
                                // Unsettled payments fall back to createdAt, and a null settledAt
                                // also adds the pending suffix below.
                                val time = settledAt ?: payment.createdAt
                                // Index plus epoch millis forms the row id, so index 2 at 5000 ms
                                // gives ln-2-5000, and two payments in the same millisecond still
                                // get different ids.
                                val id = "ln-" + index + "-" + time.toEpochMilli()
                                val description = payment.description
                                // A null or blank description falls back to Received or Sent,
                                // chosen by direction.
                                val title = if (description == null || description.isBlank()) {
                                    if (incoming) "Received" else "Sent"
                                } else {
                                    description
                                }
                                val subtitle = TextFormats.formatTimestamp(time) + (if (settledAt == null) " \u00b7 pending" else "")
                                // The amount is a grouped integer with a direction sign, so an
                                // incoming 21000 reads +21,000 sat.
                                val amountText = (if (incoming) "+" else "\u2212") +
                                    String.format(Locale.ENGLISH, "%,d sat", payment.amountSat)
                                ActivityRow(id, title, subtitle, amountText, incoming)
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val modifier = Modifier.fillMaxSize().padding(padding)
                    val horizontal = 16f
                    val vertical = 12f
                    // The content inset is 16 dp at left and right and 12 dp at top and bottom,
                    // inside the scaffold padding.
                    val contentPadding = PaddingValues(horizontal.dp, vertical.dp, horizontal.dp, vertical.dp)
                    val arrangement = Arrangement.spacedBy(Spacing.rowGap)
                    // The content is rebuilt whenever wallet, highlighted or rows compares unequal
                    // to its last value; rows is a new list on every composition, so reuse depends
                    // on ActivityRow equality.
                    val content = remember(wallet, highlighted, rows) { walletDetailContent(wallet, rows, highlighted) }
                    LazyColumn(modifier, contentPadding = contentPadding, verticalArrangement = arrangement, content = content)
                }
            }
            else -> {
                // The outlined-button label waits in ActivityContentLambdaOtherKinds.kt.
            }
        }
    }
}
