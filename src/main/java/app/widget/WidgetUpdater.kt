package app.widget

import android.content.Context
import android.util.Log
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.updateAll
import app.widget2.CairnWidget
import app.widget2.FeeWidget
import app.widget3.PriceWidget
import app.widget4.SimpleWalletWidget
import app.widget4.WalletSummaryWidget
import app.widget5.StackWidget
import app.ui2.TabsWidget
import app.widget2.SummaryWidget
import app.widget2.PortfolioWidget
import app.widget7.CairnWidget as CairnWidgetV1
import cairn.widget.CycleWidget
import space.cairn.widget2.BalanceWidget
import space.cairn.widget2.ChannelsWidget
import space.cairn.widget2.WatchSettingsWidget

object WidgetUpdater {
    private const val TAG = "WidgetUpdater"

    /** Distinct widgets across all categories. */
    fun collectWidgets(): List<GlanceAppWidget> {
        val out = mutableListOf<GlanceAppWidget>()
        // Enum order matters: distinctBy keeps the first instance, so PriceWidget comes from
        // CAIRN, not LAYOUT.
        WidgetCategory.entries.forEach { category ->
            out += widgetsFor(category)
        }
        // Dedupe: the same widget class can appear in more than one category.
        return out.distinctBy { it::class }
    }

    /** Per-category widget list. */
    fun widgetsFor(category: WidgetCategory): List<GlanceAppWidget> = when (category) {
        // Exhaustive over WidgetCategory, so a new entry needs a branch. Each call builds fresh
        // widget instances.
        WidgetCategory.CAIRN -> listOf(
            PriceWidget(),
            WalletSummaryWidget(),
        )
        WidgetCategory.LAYOUT -> listOf(PriceWidget())
        WidgetCategory.LIGHTNING -> listOf(
            SummaryWidget(),
            PortfolioWidget(),
            CairnWidget(),
            FeeWidget(),
            TabsWidget(),
        )
        WidgetCategory.APP -> listOf(
            CycleWidget(),
            CairnWidgetV1(),
        )
        WidgetCategory.COIN -> listOf(
            SimpleWalletWidget(),
            WalletSummaryWidget(),
        )
        WidgetCategory.WALLET -> listOf(SimpleWalletWidget())
        WidgetCategory.CHANNEL -> listOf(
            ChannelsWidget(),
            BalanceWidget(),
        )
        WidgetCategory.CHANNELS -> listOf(StackWidget())
        WidgetCategory.WATCH -> listOf(WatchSettingsWidget())
        // No widgets here, so updateCategory for APP_LOCK does nothing.
        WidgetCategory.APP_LOCK -> emptyList()
    }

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
    suspend fun updateCategory(appContext: Context, category: WidgetCategory) {
        for (widget in widgetsFor(category)) {
            runCatching { widget.updateAll(appContext) }
                .onFailure { e ->
                    Log.w("WidgetKinds", "updateAll failed for ${widget::class.simpleName}: ${e.message}")
                }
        }
    }
}
