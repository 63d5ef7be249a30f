package app.market;

public interface NetworkCompanionHolder {
    /**
     * Same object as ContinuationCompanion.INSTANCE, not a separate copy.
     */
    public static final ContinuationCompanion Companion = ContinuationCompanion.INSTANCE;
}
