/*
 * Table indexed by SurfaceMode ordinal in which only slot 1 holds case 1 and every other slot
 * stays 0.
 */
package space.cairn.widget;

import space.cairn.data.config.SurfaceMode;
import space.cairn.data.config.SurfaceMode$Companion;

public abstract class SurfaceModeSwitchMap {
    public static final int[] $SwitchMap$space$cairn$data$config$SurfaceMode;

    static {
        int[] mapping = new int[SurfaceMode.values().length];
        try {
            // If reading Companion throws NoSuchFieldError, the store below is skipped and slot 1
            // stays 0 as well.
            SurfaceMode$Companion companion = SurfaceMode.Companion;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$space$cairn$data$config$SurfaceMode = mapping;
    }
}
