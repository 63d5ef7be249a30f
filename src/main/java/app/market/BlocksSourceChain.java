/*
 * Wraps an ordered list of network fetch steps as a value. The text form, hash and equality all
 * come from that list alone, so two chains are equal only when their lists hold equal steps in the
 * same order.
 */
package app.market;

import java.util.List;
import space.cairn.data.sources.network.NetworkFetchStep;

public final class BlocksSourceChain {

    public final List<NetworkFetchStep> ordered;

    public BlocksSourceChain(List<NetworkFetchStep> ordered) {
        this.ordered = ordered;
    }

    @Override
    public String toString() {
        return "BlocksSourceChain(ordered=" + this.ordered + ")";
    }

    @Override
    public int hashCode() {
        return this.ordered.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlocksSourceChain that)) return false;
        return this.ordered.equals(that.ordered);
    }
}
