package app.market;

public interface FeeConstants {
    /**
     * Interface fields are implicitly static final, so every reader shares one holder.
     */
    FeeConstantsHolder Companion = FeeConstantsHolder.INSTANCE;
}
