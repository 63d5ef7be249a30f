/*
 * Immutable value holding five integer fee rates in sat/vB, from fastest down to minimum, with
 * field-by-field equality, a matching hash and a readable toString.
 */
package app.metrics;

public final class FeeEstimates {
    public final int fastestSatVb;
    public final int halfHourSatVb;
    public final int hourSatVb;
    public final int economySatVb;
    public final int minimumSatVb;

    public FeeEstimates(int fastestSatVb, int halfHourSatVb, int hourSatVb, int economySatVb, int minimumSatVb) {
        this.fastestSatVb = fastestSatVb;
        this.halfHourSatVb = halfHourSatVb;
        this.hourSatVb = hourSatVb;
        this.economySatVb = economySatVb;
        this.minimumSatVb = minimumSatVb;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FeeEstimates)) return false;
        FeeEstimates that = (FeeEstimates) other;
        // Fields are checked in declaration order and the first difference ends the comparison.
        if (this.fastestSatVb != that.fastestSatVb) return false;
        if (this.halfHourSatVb != that.halfHourSatVb) return false;
        if (this.hourSatVb != that.hourSatVb) return false;
        if (this.economySatVb != that.economySatVb) return false;
        return this.minimumSatVb == that.minimumSatVb;
    }

    @Override
    public int hashCode() {
        int a = Integer.hashCode(this.fastestSatVb);
        // Uses the usual 31-multiplier chain, and Integer.hashCode returns the value itself; for
        // fields 1, 2, 3, 4, 5 this gives 33*31=1023, then (1023+3)*31=31806, then
        // (31806+4)*31=986110, and finally 986110+5=986115. Large values wrap in int arithmetic
        // but the hash stays consistent with equals.
        int hash1 = (31 * a + Integer.hashCode(this.halfHourSatVb)) * 31;
        int hash2 = (hash1 + Integer.hashCode(this.hourSatVb)) * 31;
        int hash3 = (hash2 + Integer.hashCode(this.economySatVb)) * 31;
        return Integer.hashCode(this.minimumSatVb) + hash3;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("FeeEstimates(fastestSatVb=");
        sb.append(this.fastestSatVb);
        sb.append(", halfHourSatVb=");
        sb.append(this.halfHourSatVb);
        sb.append(", hourSatVb=");
        sb.append(this.hourSatVb);
        sb.append(", economySatVb=");
        sb.append(this.economySatVb);
        sb.append(", minimumSatVb=");
        // Gives text such as FeeEstimates(fastestSatVb=1, halfHourSatVb=2, hourSatVb=3,
        // economySatVb=4, minimumSatVb=5).
        return sb.append(this.minimumSatVb).append(")").toString();
    }
}
