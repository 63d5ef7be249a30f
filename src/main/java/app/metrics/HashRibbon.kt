package app.metrics

/** Hash Ribbon reading; values from 0 to 0.5 read as COLD, everything else as NEUTRAL. */
data class HashRibbon(override val value: Double?) : IndicatorReading(OnChainIndicator.HASH_RIBBON, "Hashribbon") {
    override val state: CycleSignal = when {
        value == null -> CycleSignal.UNKNOWN
        // Negative values fall outside 0..0.5 and read NEUTRAL, the same as values above 0.5.
        value in 0.0..0.5 -> CycleSignal.COLD
        else -> CycleSignal.NEUTRAL
    }
    override val score: Int? = classify(state)
}
