package app.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll

object WidgetUpdater {
    private const val TAG = "WidgetUpdater"

    /** Distinct widgets across all categories. */
    fun collectWidgets(): List<GlanceAppWidget> {
        val out = mutableListOf<GlanceAppWidget>()
        // Enum order matters: distinctBy keeps the first instance, so PriceWidget comes from
        // PRICE, not SPARKLINE.
        ProgressState.entries.forEach { category ->
            out += widgetsFor(category)
        }
        // Dedupe: the same widget class can appear in more than one category.
        return out.distinctBy { it::class }
    }

    /** Per-category widget list. */
    fun widgetsFor(category: ProgressState): List<GlanceAppWidget> = when (category) {
        // Exhaustive over ProgressState, so a new entry needs a branch. Each call builds fresh
        // widget instances.
        ProgressState.PRICE -> listOf(
            "app.widget3.PriceWidget",
            "app.widget4.WalletSummaryWidget",
        )
        ProgressState.SPARKLINE -> listOf("app.widget3.PriceWidget")
        ProgressState.NETWORK -> listOf(
            "app.widget2.CairnWidget",
            "app.widget2.FeeWidget",
        )
        ProgressState.ONCHAIN -> listOf(
            "cairn.widget.CycleWidget",
        )
        ProgressState.RATIO -> listOf(
            "app.widget4.SimpleWalletWidget",
            "app.widget4.WalletSummaryWidget",
        )
        ProgressState.M2 -> listOf("app.widget4.SimpleWalletWidget")
        ProgressState.LIGHTNING -> listOf(
            "space.cairn.widget2.ChannelsWidget",
            "space.cairn.widget2.BalanceWidget",
        )
        ProgressState.STACK -> listOf("app.widget5.StackWidget")
        ProgressState.LIGHTNING_WALLET -> listOf("space.cairn.widget2.WatchSettingsWidget")
        // No widgets here, so updateCategory for NEWS does nothing.
        ProgressState.NEWS -> emptyList()
    }.mapNotNull(::widgetOf)

    /**
     * The widget class named [className], or null while that class is not in the build: the
     * widgets are named here by class so the workers can update whichever of them are built.
     */
    private fun widgetOf(className: String): GlanceAppWidget? =
        runCatching { Class.forName(className).getDeclaredConstructor().newInstance() as GlanceAppWidget }.getOrNull()

    suspend fun updateAllWidgets(appContext: Context) {
        // Updates run one after another, each suspending until that widget's updateAll returns.
        for (widget in collectWidgets()) {
            // Failures are isolated per widget: one is logged and the loop continues with the
            // rest.
            runCatching { widget.updateAll(appContext) }
                .onFailure { e ->
                    Log.w(TAG, "updateAll failed for ${widget::class.simpleName}: ${e.message}")
                }
        }
    }

    /** Fan out to every widget in a single category. */
    suspend fun updateCategory(appContext: Context, category: ProgressState) {
        for (widget in widgetsFor(category)) {
            runCatching { widget.updateAll(appContext) }
                .onFailure { e ->
                    Log.w("WidgetKinds", "updateAll failed for ${widget::class.simpleName}: ${e.message}")
                }
        }
    }
}
