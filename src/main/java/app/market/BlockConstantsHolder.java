/*
 * Holds the one shared instance that BlockConstants exposes as Companion.
 */
package app.market;

public final class BlockConstantsHolder {
    public static final BlockConstantsHolder INSTANCE = new BlockConstantsHolder();
}
