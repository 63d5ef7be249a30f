/*
 * Stateless singleton shared through INSTANCE, exposed as Companion by QueryCompanionHolder.
 */
package app.market;

public final class PipelineCompanion {
    public static final PipelineCompanion INSTANCE = new PipelineCompanion();
}
