package space.cairn.data.sources.price

import app.metrics.FiatCurrency
import app.metrics.NumericPayload
import retrofit2.Retrofit
import java.time.Clock
import java.time.Instant

/**
 * [PriceQuoteProvider] backed by the mempool.space prices endpoint.
 *
 * The endpoint does not expose a 24h percent, so [NumericPayload.change24h] is
 * always 0.0. A missing amount for the requested fiat throws [IllegalStateException].
 *
 * Dependencies: [MempoolPricesApi] (Retrofit2 service created from the given [Retrofit])
 * and [Clock] for the snapshot timestamp. The wire `time` field is ignored.
 */
class MempoolSpotPriceSource(
    retrofit: Retrofit,
    private val clock: Clock,
) : PriceQuoteProvider {
    private val api: MempoolPricesApi = retrofit.create(MempoolPricesApi::class.java)

    /**
     * Network and missing-amount failures propagate to the caller, since nothing here catches
     * them.
     */
    override suspend fun quote(fiat: FiatCurrency): NumericPayload {
        val response = api.fetchPrices()
        // As an expression this when must cover every FiatCurrency entry; the CAD, AUD and CHF
        // fields are never read.
        val amount = when (fiat) {
            FiatCurrency.USD -> response.usd
            FiatCurrency.GBP -> response.gbp
            FiatCurrency.EUR -> response.eur
            FiatCurrency.JPY -> response.jpy
        } ?: error("mempool.space response missing ${fiat.code} amount")

        return NumericPayload(
            fiat = fiat,
            price = amount,
            change24h = 0.0,
            fetchedAt = Instant.now(clock),
        )
    }
}
