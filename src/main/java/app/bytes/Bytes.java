package app.bytes;

import java.util.Arrays;

import app.cairn.util.ByteFormat;

/**
 * Wraps a copy of a byte array. Unlike raw {@code byte[]},
 * this type implements content-based {@link #equals} and {@link #hashCode}.
 */
public final class Bytes {

    public final byte[] data;

    /**
     * Copies only the first size bytes, so later writes to the caller's array are not seen here. A
     * size larger than data.length makes arraycopy throw.
     */
    public Bytes(byte[] data, int size) {
        this.data = new byte[size];
        System.arraycopy(data, 0, this.data, 0, size);
    }

    public static Bytes copyOf(byte[] data) {
        if (data == null) throw new NullPointerException("data must be non-null");
        return new Bytes(data, data.length);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bytes)) return false;
        Bytes other = (Bytes) o;

        // Equality compares contents, not array identity, which lets Bytes serve as a map or set
        // key.
        return Arrays.equals(other.data, this.data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return "Bytes(" + ByteFormat.format(data) + ")";
    }
}
