package app.metrics;

import space.cairn.data.models.ChartTier$Companion;

@u7.f_2
public enum MarketTemperature {
    COLD, NEUTRAL, HOT;

    public static final ChartTier$Companion Companion = new ChartTier$Companion();
    public static final Object threshold;

    static {
        // Computed once, when the enum class is first initialised.
        threshold = m6.a.c(m6.h_2.PUBLICATION, new app.settings.SerializerProvider(5));
    }
}
