package app.market;

public interface BlockConstants {
    /**
     * Interface fields are implicitly static final, so every reader shares one holder.
     */
    BlockConstantsHolder Companion = BlockConstantsHolder.INSTANCE;
}
