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
import cairn.widget.CycleWidget
import space.cairn.widget2.BalanceWidget
import space.cairn.widget2.ChannelsWidget
import space.cairn.widget2.WatchSettingsWidget
import kotlin.coroutines.cancellation.CancellationException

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
            PriceWidget(),
            WalletSummaryWidget(),
        )
        ProgressState.SPARKLINE -> listOf(PriceWidget())
        ProgressState.NETWORK -> listOf(
            CairnWidget(),
            FeeWidget(),
            TabsWidget(),
        )
        ProgressState.ONCHAIN -> listOf(
            CycleWidget(),
        )
        ProgressState.RATIO -> listOf(
            SimpleWalletWidget(),
            WalletSummaryWidget(),
        )
        ProgressState.M2 -> listOf(SimpleWalletWidget())
        ProgressState.LIGHTNING -> listOf(
            ChannelsWidget(),
            BalanceWidget(),
        )
        ProgressState.STACK -> listOf(StackWidget())
        ProgressState.LIGHTNING_WALLET -> listOf(WatchSettingsWidget())
        // No widgets here, so updateCategory for NEWS does nothing.
        ProgressState.NEWS -> emptyList()
    }

    suspend fun updateAllWidgets(appContext: Context) {
        // Updates run one after another, each suspending until that widget's updateAll returns.
        for (widget in collectWidgets()) {
            // Failures are isolated per widget: one is logged and the loop continues with the
            // rest.
            runCatching { widget.updateAll(appContext) }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    Log.w(TAG, "updateAll failed for ${widget::class.simpleName}: ${e.message}")
                }
        }
    }

    /** Fan out to every widget in a single category. */
    suspend fun updateCategory(appContext: Context, category: ProgressState) {
        for (widget in widgetsFor(category)) {
            runCatching { widget.updateAll(appContext) }
                .onFailure { e ->
                    if (e is CancellationException) throw e
                    Log.w("WidgetKinds", "updateAll failed for ${widget::class.simpleName}: ${e.message}")
                }
        }
    }
}
