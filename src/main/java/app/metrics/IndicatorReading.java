package app.metrics;

/**
 * rank() and value() return boxed types, so callers must be ready for null.
 */
public abstract class IndicatorReading {
    public final OnChainIndicator indicator;
    public final String name;

    public IndicatorReading(OnChainIndicator indicator, String name) {
        this.indicator = indicator;
        this.name = name;
    }

    public static final AlertCheckerStackContinuation Companion = new AlertCheckerStackContinuation();

    public abstract CycleSignal signal();

    public abstract Integer rank();

    public abstract Double value();
}
