package app.cache

import app.metrics.FiatCurrency
import java.time.Instant

/**
 * The cost-basis price lookup: day prices in [value] from the history that [owner] keeps in Room.
 */
public class HistoricalPriceRepository(
    public val owner: app.market.HistoricalPriceRepository,
    public val value: FiatCurrency,
) {
    /**
     * Price for the UTC day of [instant]: the closest stored day on or before
     * it, else the closest one after it; null when there is none.
     */
    public suspend fun fetchPrice(instant: Instant): Double? {
        // Floors to the start of the UTC day; for example, 1_700_000_123 gives 1_699_920_000.
        // Division truncates toward zero, so instants before 1970 round up.
        val dayEpoch = (instant.epochSecond / ONE_DAY_SECONDS) * ONE_DAY_SECONDS

        val historicalPrices = owner.database
        val fiatCode = value.code
        // Looks backward first. The later day is queried only when nothing exists on or before
        // this day.
        val before = historicalPrices.onOrBefore(fiatCode, dayEpoch)
        if (before != null) {
            return before.fiatPerBtc
        }

        val after = historicalPrices.onOrAfter(fiatCode, dayEpoch)
        if (after != null) {
            return after.fiatPerBtc
        }
        return null
    }

    private companion object {
        const val ONE_DAY_SECONDS: Long = 86_400
    }
}
