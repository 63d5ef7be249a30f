/*
 * Stateless singleton shared through the static INSTANCE field.
 */
package app.market;

public final class ContinuationCompanion {
    public static final ContinuationCompanion INSTANCE = new ContinuationCompanion();
}
