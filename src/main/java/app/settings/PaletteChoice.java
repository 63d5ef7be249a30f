package app.settings;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

@Serializable
public enum PaletteChoice {

    BEDROCK,

    SLATE,

    BEDROCK_RAISED,

    HEARTH,

    EMBER,

    QUARTZ,

    MOSS,

    CORAL;

    public static final space.cairn.data.config.PaletteChoice$Companion Companion = new space.cairn.data.config.PaletteChoice$Companion();

    /**
     * Index 0 selects this enum's serializer, as 1 does for RefreshCadence and 2 for ShadowMode.
     */
    public static final Object lazyValue = LazyKt.lazy(
            LazyThreadSafetyMode.PUBLICATION, new SerializerProvider(0));
}
