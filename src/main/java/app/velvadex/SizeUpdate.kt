package app.velvadex

import space.cairn.data.config.WidgetInstanceConfig

/** Sets the instance's background opacity, kept within 50 to 100 percent. */
class SizeUpdate(
    private val percent: Int,
) : (WidgetInstanceConfig) -> WidgetInstanceConfig {

    /**
     * Out-of-range input is clamped: 30 becomes 50 and 120 becomes 100. Other fields are copied
     * unchanged.
     */
    override fun invoke(config: WidgetInstanceConfig): WidgetInstanceConfig =
        config.copy(backgroundOpacityPercent = percent.coerceIn(50, 100))
}
