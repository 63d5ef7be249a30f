/*
 * Maps an MVRV Z-score into one of five CycleSignal bands, or UNKNOWN when absent, and scores it
 * with classify.
 */
package app.metrics

/** MVRV Z-score reading, bucketed into a [CycleSignal]. */
data class MvrvZ(override val value: Double?) : IndicatorReading(OnChainIndicator.MVRV_Z, "MVRV Z-score") {
    override val state: CycleSignal = when {
        value == null -> CycleSignal.UNKNOWN
        // Zero and negatives read COLD, while 6.0 passes through to EUPHORIA.
        value <= 0.0 -> CycleSignal.COLD
        value <= 2.0 -> CycleSignal.ACCUMULATE
        value <= 5.0 -> CycleSignal.NEUTRAL
        value <= 7.0 -> CycleSignal.EUPHORIA
        else -> CycleSignal.EXTREME
    }
    override val score: Int? = classify(state)
}
