package app.cache

import android.os.CancellationSignal
import app.fiat.Fiat
import app.price.PriceHistory
import java.lang.reflect.Type
import java.time.Instant
import java.util.concurrent.Executor
import k0.h1_2
import k0.u0_2
import space.cairn.data.cache.CairnDatabase_Impl

/**
 * owner and value change role with the constructor, and each method casts them.
 */
public class HistoricalPriceRepository : b9.g {
    public val owner: Any?
    public val value: Any?

    public constructor(owner: Any?, value: Any?) {
        this.owner = owner
        this.value = value
    }

    public constructor(node: v1.d0_2, coordinates: t1.f0) {
        this.owner = node
        this.value = k0.d_2.M(coordinates, u0_2.f)
    }

    public constructor(database: CairnDatabase_Impl) {
        this.owner = database
        this.value = DatabaseAdapter(database, 3)
    }

    override fun a(call: b9.c0_2): Any? {
        val executor = value as Executor?
        if (executor == null) {
            return call
        }
        return b9.p_2(executor, call)
    }

    override fun b(): Type {
        return owner as Type
    }

    /**
     * Price for the UTC day of [instant]: the closest stored day on or before
     * it, else the closest one after it; null when there is none.
     */
    public suspend fun fetchPrice(instant: Instant): Double? {
        // Floors to the start of the UTC day; for example, 1_700_000_123 gives 1_699_920_000.
        // Division truncates toward zero, so instants before 1970 round up.
        val dayEpoch = (instant.epochSecond / ONE_DAY_SECONDS) * ONE_DAY_SECONDS

        val historicalPrices = (owner as PriceHistory).historicalPrices
        val fiatCode = (value as Fiat).code
        // Looks backward first. The later day is queried only when nothing exists on or before
        // this day.
        val onOrBefore = n4.p_2.c(
            2,
            "\n        SELECT * FROM historical_price\n        WHERE fiatCode = ? AND dayEpochSec <= ?\n        ORDER BY dayEpochSec DESC LIMIT 1\n    "
        )
        onOrBefore.g(1, fiatCode)
        onOrBefore.r(2, dayEpoch)
        val before = n4.b_2.b(
            historicalPrices.owner as CairnDatabase_Impl,
            CancellationSignal(),
            HistoricalPriceQuery(historicalPrices, onOrBefore, 0)
        ) as HistoricalPriceEntry?
        if (before != null) {
            return before.fiatPerBtc
        }

        val laterPrices = (owner as PriceHistory).historicalPrices
        val laterFiatCode = (value as Fiat).code
        val onOrAfter = n4.p_2.c(
            2,
            "\n        SELECT * FROM historical_price\n        WHERE fiatCode = ? AND dayEpochSec >= ?\n        ORDER BY dayEpochSec ASC LIMIT 1\n    "
        )
        onOrAfter.g(1, laterFiatCode)
        onOrAfter.r(2, dayEpoch)
        val after = n4.b_2.b(
            laterPrices.owner as CairnDatabase_Impl,
            CancellationSignal(),
            HistoricalPriceQuery(laterPrices, onOrAfter, 1)
        ) as HistoricalPriceEntry?
        if (after != null) {
            return after.fiatPerBtc
        }
        return null
    }

    public fun current(): t1.f0 {
        return (value as h1_2<*>).value as t1.f0
    }

    private companion object {
        const val ONE_DAY_SECONDS: Long = 86_400
    }
}
