/*
 * Value object pairing a float fraction with a long color, with equality, hashing and text built
 * from both fields.
 */
package space.cairn.widget;

import d1.Color;

public final class BarSegment {
    public final float fraction;
    public final long color;

    public BarSegment(float fraction, long color) {
        this.fraction = fraction;
        this.color = color;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BarSegment)) {
            return false;
        }
        BarSegment barSegment = (BarSegment) other;
        // Float.compare makes NaN equal NaN and tells 0.0f apart from -0.0f, in line with
        // Float.hashCode below.
        if (Float.compare(this.fraction, barSegment.fraction) != 0) {
            return false;
        }
        // The color check is passed to Color.c, and its result decides equality.
        return Color.c(this.color, barSegment.color);
    }

    @Override
    public final int hashCode() {
        // The result is 31 times the fraction hash plus Long.hashCode of the color, which XORs the
        // high 32 bits of the long into the low ones.
        int hashCode = Float.hashCode(this.fraction) * 31;
        int i = Color.h;
        return Long.hashCode(this.color) + hashCode;
    }

    @Override
    public final String toString() {
        String colorText = Color.i(this.color);
        return "BarSegment(fraction=" + this.fraction + ", color=" + colorText + ")";
    }
}
