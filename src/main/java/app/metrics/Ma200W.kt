package app.metrics

/** Price distance to the 200-week moving average, bucketed into a [CycleSignal]. */
data class Ma200W(override val value: Double?) : IndicatorReading(OnChainIndicator.MA_200W, "200W MA distance") {
    override val state: CycleSignal = when {
        value == null -> CycleSignal.UNKNOWN
        // Branches are checked in order, so upper bounds are inclusive: exactly 2.0 reads
        // ACCUMULATE, while 2.01 reads NEUTRAL.
        value <= 1.0 -> CycleSignal.COLD
        value <= 2.0 -> CycleSignal.ACCUMULATE
        value <= 3.5 -> CycleSignal.NEUTRAL
        value <= 5.0 -> CycleSignal.EUPHORIA
        else -> CycleSignal.EXTREME
    }
    override val score: Int? = classify(state)
}
