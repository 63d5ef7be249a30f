/*
 * Holds one shared ByteString, marker, decoded once from a hex literal when the class loads.
 */
package app.zip;

import app.hex.Hex;

import okio.ByteString;

public abstract class ZipConstants {
    public static final ByteString marker;

    static {
        ByteString empty = ByteString.EMPTY;
        marker = Hex.decodeHex("000000ffff");
    }
}
