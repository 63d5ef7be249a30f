/*
 * Collects the calculator's output: open lots, realised disposals and total sat acquired and
 * disposed.
 */
package app.model

data class CostBasisResult(
    val openLots: List<CostBasisLot>,
    val disposals: List<RealisedDisposal>,
    val totalAcquiredSat: Long,
    val totalDisposedSat: Long,
) {
    /**
     * Values each open lot at its own cost per BTC, not at a current price.
     */
    fun openLotsFiatValue(): Double =
        openLots.sumOf { it.remainingSat.toDouble() / SATS_PER_BTC * it.costBasisFiatPerBtc }
}
