package app.di;

/**
 * Pairs a SwitchingProvider with an index; both are fixed at construction.
 */
public final class IndexedFactory {
    public final int index;
    public final SwitchingProvider factory;

    public IndexedFactory(SwitchingProvider factory, int index) {
        this.index = index;
        this.factory = factory;
    }
}
