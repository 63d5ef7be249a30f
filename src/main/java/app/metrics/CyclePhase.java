/*
 * Five cycle phases in declaration order, each holding a capitalised display label.
 */
package app.metrics;

public enum CyclePhase {
    CAPITULATION("Capitulation"),
    ACCUMULATION("Accumulation"),
    EXPANSION("Expansion"),
    EUPHORIA("Euphoria"),
    DISTRIBUTION("Distribution");

    public final String label;

    private CyclePhase(String label) {
        this.label = label;
    }
}
