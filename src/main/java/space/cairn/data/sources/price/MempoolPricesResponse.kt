package space.cairn.data.sources.price

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Raw response shape of the mempool.space prices endpoint: a flat JSON object with one key per
 * fiat (USD, GBP, EUR, JPY, CAD, AUD, CHF) plus a `time` field. Every field is optional.
 *
 * The uppercase ISO-4217 keys map onto lowercase Kotlin properties through `@SerialName`.
 */
@Serializable
data class MempoolPricesResponse(
    val time: Long? = null,
    @SerialName("USD") val usd: Double? = null,
    @SerialName("GBP") val gbp: Double? = null,
    @SerialName("EUR") val eur: Double? = null,
    @SerialName("JPY") val jpy: Double? = null,
    @SerialName("CAD") val cad: Double? = null,
    @SerialName("AUD") val aud: Double? = null,
    @SerialName("CHF") val chf: Double? = null,
)
