package space.cairn.data.sources.price

import kotlinx.serialization.Serializable

/**
 * Price feed served by the VPS. The payload looks like:
 * ```json
 * {
 *   "fiat": "USD",
 *   "amount": 67432.31,
 *   "change24h": 1.84
 * }
 * ```
 */
interface VpsPriceSource {
    /**
     * Wire DTO carrying the spot price in the requested fiat plus the 24 hour
     * change.
     */
    @Serializable
    data class PriceDto(
        /** ISO 4217 currency echo. Defaults to empty so the deserialiser tolerates a missing field. */
        val fiat: String = "",
        /** Latest spot price in [fiat]. Required. */
        val amount: Double,
        /** 24 hour change (positive = up). Defaults to zero when missing. */
        val change24h: Double = 0.0,
    )
}
