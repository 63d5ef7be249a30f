package app.settings;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public enum RefreshCadence {

    LIVE,

    STANDARD,

    SAVER,

    MANUAL;

    public static final space.cairn.data.config.RefreshCadence$Companion Companion = new space.cairn.data.config.RefreshCadence$Companion();

    /**
     * PUBLICATION lets racing first reads each run the provider; only the first result is kept.
     */
    public static final Object lazyValue = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(1));
}
