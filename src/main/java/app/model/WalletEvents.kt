/*
 * Turns raw transactions into wallet events and builds a wallet aggregate from address summaries.
 * buildEvents keeps the last transaction for each txid. It sums the outputs paying to owned
 * addresses and the inputs spending from them, drops transactions that touch neither, and tags
 * each remaining one with a kind. Both functions sort with the same comparator, so events come out
 * in one order whichever path produced them.
 */
package app.model

import java.time.Instant
import space.cairn.data.sources.onchain.AddressSummary
import space.cairn.data.sources.onchain.RawTx

object WalletEvents {
    fun buildEvents(
        ownedAddresses: Set<String>,
        rawTxs: Collection<RawTx>,
    ): List<WalletEvent> =
        rawTxs
            .associateBy { it.txid }
            .values
            .mapNotNull { tx ->
                val receivedSat = tx.outputs
                    .filter { out -> out.address != null && out.address in ownedAddresses }
                    .sumOf { it.valueSat }
                // Inputs count only when their previous address is owned, so spentSat is what this
                // wallet paid in.
                val spentSat = tx.inputs
                    .filter { input -> input.prevAddress != null && input.prevAddress in ownedAddresses }
                    .sumOf { it.prevValueSat }
                if (receivedSat == 0L && spentSat == 0L) {
                    null
                } else {
                    // For example, 80,000 received with 50,000 spent gives +30,000 as
                    // SpendWithChange, while 30,000 received with 50,000 spent gives −20,000 as
                    // Spend.
                    val netSat = receivedSat - spentSat
                    val kind = when {
                        netSat > 0L && spentSat == 0L -> TxKind.Receive
                        netSat < 0L -> TxKind.Spend
                        // The else branch is reached only when net is positive and spentSat is
                        // nonzero.
                        netSat == 0L -> TxKind.SelfTransfer
                        else -> TxKind.SpendWithChange
                    }
                    WalletEvent(
                        txid = tx.txid,
                        confirmed = tx.confirmed,
                        blockHeight = tx.blockHeight,
                        timestamp = tx.blockTimeEpochSec?.let { Instant.ofEpochSecond(it) },
                        netSat = netSat,
                        receivedSat = receivedSat,
                        spentSat = spentSat,
                        kind = kind,
                    )
                }
            }
            .sortedWith(EVENT_ORDER)

    fun summarize(
        summaries: Collection<AddressSummary>,
        events: List<WalletEvent>,
        historyComplete: Boolean,
        utxoCount: Int,
    ): WalletAggregate = WalletAggregate(
        events = events.sortedWith(EVENT_ORDER),
        confirmedBalanceSat = summaries.sumOf { it.chainFundedSat } - summaries.sumOf { it.chainSpentSat },
        unconfirmedBalanceSat = summaries.sumOf { it.mempoolFundedSat } - summaries.sumOf { it.mempoolSpentSat },
        utxoCount = utxoCount,
        historyComplete = historyComplete,
    )

    // Confirmed first, then newest block first, then by txid.
    private val EVENT_ORDER: Comparator<WalletEvent> = compareBy<WalletEvent>(
        { !it.confirmed },
        { it.blockHeight?.let { height -> -height } ?: Long.MAX_VALUE },
        { it.txid },
    )
}
