/*
 * Immutable value pairing a day with a BTC fiat price, compared and hashed field by field.
 */
package space.cairn.data.sources.price;

/**
 * One historical price sample: the day in epoch seconds and the fiat price of one BTC.
 */
public final class HistoricalPricePoint {
    public final long dayEpochSec;
    public final double fiatPerBtc;

    /**
     * Arguments come price first and day second, the reverse of the field order, so swapping them
     * at a call site still compiles only where the types allow.
     */
    public HistoricalPricePoint(double fiatPerBtc, long dayEpochSec) {
        this.dayEpochSec = dayEpochSec;
        this.fiatPerBtc = fiatPerBtc;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoricalPricePoint)) {
            return false;
        }
        HistoricalPricePoint other = (HistoricalPricePoint) o;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Double.hashCode.
        return this.dayEpochSec == other.dayEpochSec && Double.compare(this.fiatPerBtc, other.fiatPerBtc) == 0;
    }

    @Override
    public final int hashCode() {
        // Example: day 0 with price 0.0 gives 0 * 31 + 0 = 0.
        int hashCode = Long.hashCode(this.dayEpochSec) * 31;
        return Double.hashCode(this.fiatPerBtc) + hashCode;
    }

    @Override
    public final String toString() {
        return "HistoricalPricePoint(dayEpochSec=" + this.dayEpochSec + ", fiatPerBtc=" + this.fiatPerBtc + ")";
    }
}
