/*
 * Immutable pair of a projected block's median fee rate in sat/vB and its transaction count, with
 * value equality.
 */
package app.metrics;

public final class ProjectedBlock {
    public final double medianFeeSatVb;
    public final long nTx;

    public ProjectedBlock(double medianFeeSatVb, long nTx) {
        this.medianFeeSatVb = medianFeeSatVb;
        this.nTx = nTx;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ProjectedBlock)) return false;
        ProjectedBlock that = (ProjectedBlock) other;
        // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // Double.hashCode so equal objects hash alike.
        if (Double.compare(this.medianFeeSatVb, that.medianFeeSatVb) != 0) return false;
        return this.nTx == that.nTx;
    }

    @Override
    public int hashCode() {
        int a = Double.hashCode(this.medianFeeSatVb);
        return Long.hashCode(this.nTx) + (31 * a);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ProjectedBlock(medianFeeSatVb=");
        sb.append(this.medianFeeSatVb);
        sb.append(", nTx=");
        return sb.append(this.nTx).append(")").toString();
    }
}
