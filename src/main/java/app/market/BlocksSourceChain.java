package app.market;

import java.util.ArrayList;

public final class BlocksSourceChain {

    public final ArrayList ordered;

    public BlocksSourceChain(ArrayList ordered) {
        this.ordered = ordered;
    }

    @Override
    public String toString() {
        return "BlocksSourceChain(ordered=" + this.ordered + ")";
    }

    @Override
    public int hashCode() {
        // Hash and equality follow the list, so source order matters. ordered must be non-null, or
        // these throw.
        return this.ordered.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BlocksSourceChain that)) return false;
        return this.ordered.equals(that.ordered);
    }
}
