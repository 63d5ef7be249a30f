/*
 * Value wrapper around an ordered list of hashrate sources. The text form, hash and equality all
 * come from that list, so equality needs the same sources in the same order.
 */
package app.market;

import java.util.List;
import space.cairn.data.sources.network.HashrateSource;

public final class HashrateSourceChain {

    public final List<HashrateSource> ordered;

    public HashrateSourceChain(List<HashrateSource> ordered) {
        this.ordered = ordered;
    }

    @Override
    public String toString() {
        return "HashrateSourceChain(ordered=" + this.ordered + ")";
    }

    @Override
    public int hashCode() {
        return this.ordered.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HashrateSourceChain that)) return false;
        return this.ordered.equals(that.ordered);
    }
}
