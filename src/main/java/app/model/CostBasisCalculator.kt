/*
 * Builds a cost-basis report by replaying wallet events against a pool of open acquisition lots.
 * Each incoming amount with a known price becomes a lot, and each outgoing amount uses up lots in
 * the order set by the chosen method. Prices come from a suspending repository call made once per
 * event, so events are handled strictly in list order. Matching stops when the pool runs dry. Any
 * part of a disposal not covered by a lot adds no cost.
 */
package app.model

import app.cache.HistoricalPriceRepository
import java.time.Instant

object CostBasisCalculator {
    suspend fun computeCostBasis(
        events: List<WalletEvent>,
        method: CostBasisMethod,
        priceRepository: HistoricalPriceRepository,
    ): CostBasisResult {
        val open = ArrayDeque<CostBasisLot>()
        val realised = mutableListOf<RealisedDisposal>()
        var totalAcq = 0L
        var totalDisp = 0L
        for (event in events) {
            // Self-transfers and zero-net events neither create nor consume lots and leave both
            // totals unchanged.
            if (event.kind == TxKind.SelfTransfer) continue
            val net = event.netSat
            if (net == 0L) continue
            // An event without a timestamp is priced, and stamped on its lot or disposal, at the
            // current time.
            val ts = event.timestamp ?: Instant.now()
            val price = priceRepository.fetchPrice(ts)
            if (net > 0L) {
                // Acquisitions whose price lookup returns null create no lot and are left out of
                // totalAcq.
                if (price != null) {
                    // Amounts below the dust limit are counted but not kept as lots.
                    val q = net.coerceAtLeast(546L)
                    if (q == net) open.addLast(CostBasisLot(ts, event.txid, q, q, price))
                    totalAcq += net
                }
            } else {
                // A negative net is flipped to a positive sat amount that is matched against lots
                // until it is covered or no lots remain.
                val toDispose = -net
                var remaining = toDispose
                var costTaken = 0.0
                var proceeds = 0.0
                while (remaining > 0 && open.isNotEmpty()) {
                    val idx = when (method) {
                        CostBasisMethod.FIFO -> 0
                        CostBasisMethod.LIFO -> open.size - 1
                        // HIFO scans for the highest cost per BTC. The strict comparison keeps the
                        // earliest index on ties.
                        CostBasisMethod.HIFO -> {
                            var bestI = 0
                            var bestP = open[0].costBasisFiatPerBtc
                            for (i in 1 until open.size) {
                                if (open[i].costBasisFiatPerBtc > bestP) {
                                    bestP = open[i].costBasisFiatPerBtc
                                    bestI = i
                                }
                            }
                            bestI
                        }
                    }
                    val lot = open[idx]
                    // For example, lots of 100,000 and 100,000 sat against a 150,000 sat disposal:
                    // the first lot is taken whole and removed, then 50,000 comes from the second,
                    // which stays open with 50,000 remaining.
                    val takeSat = minOf(remaining, lot.remainingSat)
                    val fraction = takeSat.toDouble() / SATS_PER_BTC
                    costTaken += fraction * lot.costBasisFiatPerBtc
                    if (price != null) proceeds += fraction * price
                    val newRemaining = lot.remainingSat - takeSat
                    if (newRemaining == 0L) {
                        open.removeAt(idx)
                    } else {
                        // The lot is immutable, so a partly used lot is replaced in place with a
                        // reduced remainingSat, keeping its position for FIFO and LIFO.
                        open[idx] = CostBasisLot(
                            acquiredAt = lot.acquiredAt,
                            sourceTxid = lot.sourceTxid,
                            originalSat = lot.originalSat,
                            remainingSat = newRemaining,
                            costBasisFiatPerBtc = lot.costBasisFiatPerBtc,
                        )
                    }
                    remaining -= takeSat
                }
                // The full disposed amount is counted even when lots covered only part of it.
                totalDisp += toDispose
                // Without a price, or with no lot matched, the lots are still consumed but no
                // realised disposal is recorded.
                if (price != null && costTaken > 0.0) {
                    realised += RealisedDisposal(
                        txid = event.txid,
                        disposedAt = ts,
                        disposedSat = toDispose,
                        proceedsFiat = proceeds,
                        costBasisFiat = costTaken,
                    )
                }
            }
        }
        return CostBasisResult(
            openLots = open.toList(),
            disposals = realised,
            totalAcquiredSat = totalAcq,
            totalDisposedSat = totalDisp,
        )
    }
}
