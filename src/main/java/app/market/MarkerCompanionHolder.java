/*
 * Gives every implementing type a Companion constant that is the shared MarkerCompanion instance.
 */
package app.market;

public interface MarkerCompanionHolder {
    public static final MarkerCompanion Companion = MarkerCompanion.INSTANCE;
}
