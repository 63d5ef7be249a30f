/*
 * Holds a single shared instance, created when the class initializes.
 */
package app.market;

public final class ChainConstantsHolder {
    public static final ChainConstantsHolder INSTANCE = new ChainConstantsHolder();
}
