package app.settings;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public enum ShadowMode {

    AUTO,

    ON,

    OFF;

    public static final space.cairn.data.config.ShadowMode$Companion Companion = new space.cairn.data.config.ShadowMode$Companion();

    /**
     * Index 2 picks this enum's serializer; PUBLICATION keeps the first result of racing reads.
     */
    public static final Object lazyValue = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(2));
}
