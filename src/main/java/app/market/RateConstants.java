package app.market;

public interface RateConstants {
    /**
     * Interface fields are implicitly static final, so every reader shares one holder.
     */
    RateConstantsHolder Companion = RateConstantsHolder.INSTANCE;
}
