package app.metrics

import java.time.Instant

/**
 * The latest on-chain cycle indicators: each indicator's value, the readings of those that have a
 * reading class, and their composite 0-100 score.
 */
data class CycleStateHolder(
    val values: Map<OnChainIndicator, Double?>,
    val fetchedAt: Instant,
) {
    val indicators: List<IndicatorReading>
        get() = listOf(
            MvrvZ(values[OnChainIndicator.MVRV_Z]),
            Ma200W(values[OnChainIndicator.MA_200W]),
            Mayer(values[OnChainIndicator.MAYER]),
            HashRibbon(values[OnChainIndicator.HASH_RIBBON]),
        )

    /** The mean score of the readings that have one, in five bands (below 25, 45, 60, 80). */
    val composite: PhaseScore?
        get() {
            val scores = indicators.mapNotNull { it.score }
            if (scores.isEmpty()) return null
            val score = scores.average().toInt()
            val band = listOf(25, 45, 60, 80).count { score >= it }
            return PhaseScore(score, CyclePhase.values()[band])
        }
}
