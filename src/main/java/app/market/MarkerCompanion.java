/*
 * Stateless singleton shared through INSTANCE and exposed by MarkerCompanionHolder.
 */
package app.market;

public final class MarkerCompanion {
    public static final MarkerCompanion INSTANCE = new MarkerCompanion();
}
