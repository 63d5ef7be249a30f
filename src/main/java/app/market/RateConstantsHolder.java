/*
 * Holds a single shared instance, made once at class initialization.
 */
package app.market;

public final class RateConstantsHolder {
    public static final RateConstantsHolder INSTANCE = new RateConstantsHolder();
}
