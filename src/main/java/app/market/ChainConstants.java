package app.market;

public interface ChainConstants {
    /**
     * Interface fields are implicitly static final, so every reader shares one holder.
     */
    ChainConstantsHolder Companion = ChainConstantsHolder.INSTANCE;
}
