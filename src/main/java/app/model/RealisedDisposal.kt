/*
 * Records one disposal: its txid, time, sats, fiat proceeds and cost basis.
 */
package app.model

import java.time.Instant

data class RealisedDisposal(
    val txid: String,
    val disposedAt: Instant,
    val disposedSat: Long,
    val proceedsFiat: Double,
    val costBasisFiat: Double
)
