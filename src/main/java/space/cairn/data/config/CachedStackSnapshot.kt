package space.cairn.data.config

import kotlinx.serialization.Serializable

/**
 * A cached per-stack wallet snapshot (balance + cost-basis summary), flattened
 * to plain values.
 *
 * @property stackId The stack this snapshot describes.
 * @property confirmedBalanceSat Confirmed on-chain balance in satoshis.
 * @property unconfirmedBalanceSat Unconfirmed on-chain balance in satoshis.
 * @property utxoCount Number of unspent outputs.
 * @property derivedAddressCount Number of derived addresses.
 * @property fiatCode Currency code the fiat-denominated fields are in.
 * @property marketValueFiat Total wallet market value in [fiatCode], or `null`.
 * @property spotFiatPerBtc BTC→[fiatCode] rate used, or `null`.
 * @property hasCostBasis Whether the cost-basis fields below are available.
 * @property openBalanceSat Remaining (not yet disposed) acquired sats.
 * @property totalCostBasisFiat Total cost basis (fiat) of still-open lots.
 * @property realisedPnlFiat Realised P&L on disposals (fiat).
 * @property totalAcquiredSat Total sats acquired.
 * @property totalDisposedSat Total sats disposed.
 * @property fetchedAtEpochMs When this snapshot was computed (epoch millis).
 */
@Serializable
data class CachedStackSnapshot(
    val stackId: String,
    val confirmedBalanceSat: Long,
    val unconfirmedBalanceSat: Long,
    val utxoCount: Int,
    val derivedAddressCount: Int,
    val fiatCode: String,
    val marketValueFiat: Double?,
    val spotFiatPerBtc: Double?,
    val hasCostBasis: Boolean,
    val openBalanceSat: Long,
    val totalCostBasisFiat: Double,
    val realisedPnlFiat: Double,
    val totalAcquiredSat: Long,
    val totalDisposedSat: Long,
    val fetchedAtEpochMs: Long,
)
