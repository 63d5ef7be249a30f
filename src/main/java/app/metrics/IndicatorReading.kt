package app.metrics

/**
 * score and value are nullable, so callers must be ready for null.
 */
abstract class IndicatorReading(
    val indicator: OnChainIndicator,
    val name: String,
) {
    abstract val state: CycleSignal

    /** The same signal, under the name the indicator cards read. */
    val signal: CycleSignal get() = state

    abstract val score: Int?

    abstract val value: Double?

    /** Places a signal on a 0..100 scale in steps of 25, COLD 0 to EXTREME 100; UNKNOWN has none. */
    protected fun classify(signal: CycleSignal): Int? =
        if (signal == CycleSignal.UNKNOWN) null else (signal.ordinal - 1) * 25
}
