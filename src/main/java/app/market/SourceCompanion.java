/*
 * Stateless singleton shared through the static INSTANCE field.
 */
package app.market;

public final class SourceCompanion {
    public static final SourceCompanion INSTANCE = new SourceCompanion();
}
