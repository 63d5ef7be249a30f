/*
 * Maps a Mayer Multiple into a CycleSignal band, with null giving UNKNOWN, and scores that band
 * with classify.
 */
package app.metrics

/** Mayer Multiple reading, bucketed into a [CycleSignal]. */
data class Mayer(override val value: Double?) : IndicatorReading(OnChainIndicator.MAYER, "Mayer Multiple") {
    /**
     * The first matching upper bound wins, so 1.2 fails 1.0, passes 1.5 and reads NEUTRAL.
     */
    override val state: CycleSignal = when {
        value == null -> CycleSignal.UNKNOWN
        value <= 1.0 -> CycleSignal.COLD
        value <= 1.5 -> CycleSignal.NEUTRAL
        value <= 2.4 -> CycleSignal.EUPHORIA
        else -> CycleSignal.EXTREME
    }
    override val score: Int? = classify(state)
}
