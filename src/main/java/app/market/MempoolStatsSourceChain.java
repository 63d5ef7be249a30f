/*
 * Wraps an ordered list of MempoolStatsSource entries as a value whose equality, hash and text all
 * come from that list.
 */
package app.market;

import java.util.List;
import space.cairn.data.sources.network.MempoolStatsSource;

public final class MempoolStatsSourceChain {
    public final List<MempoolStatsSource> ordered;

    public MempoolStatsSourceChain(List<MempoolStatsSource> ordered) {
        this.ordered = ordered;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Two chains are equal only when their lists match in order, so [a, b] and [b, a]
            // differ.
            return (other instanceof MempoolStatsSourceChain) && ordered.equals(((MempoolStatsSourceChain) other).ordered);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ordered.hashCode();
    }

    @Override
    public final String toString() {
        return "MempoolStatsSourceChain(ordered=" + ordered + ")";
    }
}
