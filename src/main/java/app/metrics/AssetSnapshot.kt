package app.metrics

import java.time.Instant

/** The cached asset prices the BTC ratios divide by, stamped with the newest leg's fetch time. */
data class AssetSnapshot(
    val gold: Double?,
    val spy: Double?,
    val m2UsdBillions: Double?,
    val fetchedAt: Instant,
)
