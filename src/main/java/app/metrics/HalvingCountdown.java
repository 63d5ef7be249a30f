/*
 * Immutable value for a halving countdown holding current height, next halving height, blocks
 * remaining and estimated days as longs, with equality over all four fields and a matching hash
 * and toString. The constructor stores what it is given and does not check that blocksRemaining
 * matches the height difference.
 */
package app.metrics;

public final class HalvingCountdown {
    public final long currentHeight;
    public final long nextHalvingHeight;
    public final long blocksRemaining;
    public final long estimatedDays;

    public HalvingCountdown(long currentHeight, long nextHalvingHeight, long blocksRemaining, long estimatedDays) {
        this.currentHeight = currentHeight;
        this.nextHalvingHeight = nextHalvingHeight;
        this.blocksRemaining = blocksRemaining;
        this.estimatedDays = estimatedDays;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HalvingCountdown)) return false;
        HalvingCountdown that = (HalvingCountdown) other;
        if (this.currentHeight != that.currentHeight) return false;
        if (this.nextHalvingHeight != that.nextHalvingHeight) return false;
        if (this.blocksRemaining != that.blocksRemaining) return false;
        return this.estimatedDays == that.estimatedDays;
    }

    @Override
    public int hashCode() {
        long current = this.currentHeight;
        long next = this.nextHalvingHeight;
        long remaining = this.blocksRemaining;
        // Long.hashCode xors the high 32 bits into the low ones, so values below 2^31 hash to
        // themselves; fields 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
        int hash = ((Long.hashCode(current) * 31 + Long.hashCode(next)) * 31 + Long.hashCode(remaining)) * 31;
        return Long.hashCode(this.estimatedDays) + hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("HalvingCountdown(currentHeight=");
        sb.append(this.currentHeight);
        sb.append(", nextHalvingHeight=");
        sb.append(this.nextHalvingHeight);
        sb.append(", blocksRemaining=").append(this.blocksRemaining).append(", estimatedDays=");
        return sb.append(this.estimatedDays).append(")").toString();
    }
}
