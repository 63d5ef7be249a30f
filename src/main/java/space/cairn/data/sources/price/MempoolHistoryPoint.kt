/*
 * Serializable price-history point holding a time and optional prices keyed by currency code, read
 * per currency through priceFor.
 */
package space.cairn.data.sources.price

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.metrics.FiatCurrency

@Serializable
data class MempoolHistoryPoint(
    val time: Long = 0,
    @SerialName("USD") val usd: Double? = null,
    @SerialName("GBP") val gbp: Double? = null,
    @SerialName("EUR") val eur: Double? = null,
    @SerialName("JPY") val jpy: Double? = null,
) {
    /**
     * Gives null when the decoded data omitted that currency, since each field defaults to null.
     */
    fun priceFor(fiat: FiatCurrency): Double? = when (fiat) {
        FiatCurrency.USD -> usd
        FiatCurrency.GBP -> gbp
        FiatCurrency.EUR -> eur
        FiatCurrency.JPY -> jpy
    }
}
