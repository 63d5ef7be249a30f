/*
 * Immutable value holding an address's confirmed-chain and mempool satoshi totals plus its
 * confirmed tx count. Equality, hashing and text form all cover the same five fields.
 */
package space.cairn.data.sources.onchain;

/**
 * Funded and spent totals of an address plus its confirmed tx count, split into confirmed chain
 * and mempool amounts.
 */
public final class AddressSummary {
    public final long chainFundedSat;
    public final long chainSpentSat;
    public final long chainTxCount;
    public final long mempoolFundedSat;
    public final long mempoolSpentSat;

    public AddressSummary(long chainFundedSat, long chainSpentSat, long chainTxCount, long mempoolFundedSat, long mempoolSpentSat) {
        this.chainFundedSat = chainFundedSat;
        this.chainSpentSat = chainSpentSat;
        this.chainTxCount = chainTxCount;
        this.mempoolFundedSat = mempoolFundedSat;
        this.mempoolSpentSat = mempoolSpentSat;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AddressSummary)) {
            return false;
        }
        AddressSummary other = (AddressSummary) o;
        // Compares all five longs with ==, so two summaries from separate fetches are equal
        // whenever every number matches.
        return this.chainFundedSat == other.chainFundedSat && this.chainSpentSat == other.chainSpentSat && this.chainTxCount == other.chainTxCount && this.mempoolFundedSat == other.mempoolFundedSat && this.mempoolSpentSat == other.mempoolSpentSat;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order chainFundedSat, chainSpentSat, chainTxCount,
        // mempoolFundedSat, mempoolSpentSat, multiplying the running value by 31 at each step, and
        // int overflow wraps silently. Example: chainFundedSat = 1 with the rest 0 gives 31^4 =
        // 923521.
        return Long.hashCode(this.mempoolSpentSat) + 31 * (Long.hashCode(this.mempoolFundedSat) + 31 * (Long.hashCode(this.chainTxCount) + 31 * (Long.hashCode(this.chainSpentSat) + 31 * Long.hashCode(this.chainFundedSat))));
    }

    @Override
    public final String toString() {
        return "AddressSummary(chainFundedSat=" + this.chainFundedSat + ", chainSpentSat=" + this.chainSpentSat + ", chainTxCount=" + this.chainTxCount + ", mempoolFundedSat=" + this.mempoolFundedSat + ", mempoolSpentSat=" + this.mempoolSpentSat + ")";
    }
}
