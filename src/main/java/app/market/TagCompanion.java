/*
 * Stateless singleton shared through INSTANCE and exposed by TagCompanionHolder.
 */
package app.market;

public final class TagCompanion {
    public static final TagCompanion INSTANCE = new TagCompanion();
}
