/*
 * Holds one shared instance, built once when the class initializes.
 */
package app.market;

public final class FeeConstantsHolder {
    public static final FeeConstantsHolder INSTANCE = new FeeConstantsHolder();
}
