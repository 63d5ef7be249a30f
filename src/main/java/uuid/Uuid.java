/*
 * Immutable 128-bit identifier kept as two final longs. Equality compares both halves, and the
 * text form is 36 characters in which hyphens at indexes 8, 13, 18 and 23 split groups of 8, 4, 4,
 * 4 and 12.
 */
package uuid;

import java.io.Serializable;

import z4.s_2;

public final class Uuid implements Serializable {
    public final long mostSignificantBits;
    public final long leastSignificantBits;

    public static final Uuid NIL = new Uuid(0L, 0L);

    public Uuid(long mostSignificantBits, long leastSignificantBits) {
        this.mostSignificantBits = mostSignificantBits;
        this.leastSignificantBits = leastSignificantBits;
    }

    @Override
    public String toString() {
        // Each s_2.s call writes one group at its start index, filling the buffer from the last
        // group back to the first, and the shifts hand each group a higher part of its half.
        byte[] buf = new byte[36];
        s_2.s(leastSignificantBits, buf, 24, 6);
        buf[23] = '-';
        s_2.s(leastSignificantBits >>> 48, buf, 19, 2);
        buf[18] = '-';
        s_2.s(mostSignificantBits, buf, 14, 2);
        buf[13] = '-';
        s_2.s(mostSignificantBits >>> 16, buf, 9, 2);
        buf[8] = '-';
        s_2.s(mostSignificantBits >>> 32, buf, 0, 4);
        return new String(buf, i7.a.a);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Uuid other)) return false;
        return mostSignificantBits == other.mostSignificantBits
                && leastSignificantBits == other.leastSignificantBits;
    }

    @Override
    public int hashCode() {
        // Folds the XOR of both halves into 32 bits by XORing its low and high words; halves 1 and
        // 3 give 2.
        long xorBits = mostSignificantBits ^ leastSignificantBits;
        return (int) xorBits ^ (int) (xorBits >> 32);
    }
}
