package app.velvadex

import space.cairn.data.config.WidgetInstanceConfig

/** Sets whether this instance follows the wallpaper. */
class MatchWallpaperUpdate(
    private val matchWallpaper: Boolean,
) : (WidgetInstanceConfig) -> WidgetInstanceConfig {

    /**
     * Only matchWallpaper changes; copy carries every other field over.
     */
    override fun invoke(config: WidgetInstanceConfig): WidgetInstanceConfig =
        config.copy(matchWallpaper = matchWallpaper)
}
