/*
 * Immutable pair of an int index and an okio ByteString, both fixed at construction.
 */
package app.zip;

import okio.ByteString;

public final class IndexedBuffer {
    public final int index;
    public final ByteString data;

    public IndexedBuffer(int index, ByteString data) {
        this.index = index;
        this.data = data;
    }
}
