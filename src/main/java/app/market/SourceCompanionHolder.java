package app.market;

public interface SourceCompanionHolder {
    /**
     * Same object as SourceCompanion.INSTANCE, shared by every implementer.
     */
    public static final SourceCompanion Companion = SourceCompanion.INSTANCE;
}
