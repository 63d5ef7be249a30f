/*
 * Immutable wrapper that holds one okio ByteString, set at construction.
 */
package app.zip;

import okio.ByteString;

public final class ByteHolder {
    public final ByteString bytes;

    public ByteHolder(ByteString bytes) {
        this.bytes = bytes;
    }
}
