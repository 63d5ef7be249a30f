package app.metrics;

/**
 * Pairs an integer score with a CyclePhase; equality needs the same score and the same phase
 * constant.
 */
public final class PhaseScore {
    public final int score;
    public final CyclePhase phase;

    public PhaseScore(int score, CyclePhase phase) {
        this.score = score;
        this.phase = phase;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PhaseScore)) return false;
        PhaseScore that = (PhaseScore) other;
        if (this.score != that.score) return false;
        return this.phase == that.phase;
    }

    @Override
    public int hashCode() {
        // Enum hashCode is identity-based, so this hash is stable within one run but may differ
        // between runs.
        return phase.hashCode() + (31 * Integer.hashCode(score));
    }

    @Override
    public String toString() {
        // The text is labelled Composite rather than with the class name.
        return "Composite(score=" + score + ", phase=" + phase + ")";
    }
}
