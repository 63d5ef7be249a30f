/*
 * Holds a BTC/USD price beside optional gold, SPY-share and M2 ratios.
 */
package app.metrics

import java.time.Instant

data class Ratio(
    val btcUsd: Double,
    val btcPerOzGold: Double?,
    val btcPerSpyShare: Double?,
    val m2ToBtcRatio: Double?,
    val fetchedAt: Instant
) {
    companion object
}
