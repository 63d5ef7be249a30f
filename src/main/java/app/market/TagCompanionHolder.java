/*
 * Gives every implementing type a Companion constant holding the shared TagCompanion.
 */
package app.market;

public interface TagCompanionHolder {
    public static final TagCompanion Companion = TagCompanion.INSTANCE;
}
