package app.market;

public interface QueryCompanionHolder {
    /**
     * Same object as PipelineCompanion.INSTANCE, shared by every implementer.
     */
    public static final PipelineCompanion Companion = PipelineCompanion.INSTANCE;
}
