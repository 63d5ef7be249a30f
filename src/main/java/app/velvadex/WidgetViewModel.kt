/*
 * Keeps a sorted list of the app's pinned widgets for the UI. Construction launches a refresh in
 * viewModelScope, which goes through each widget from WidgetUpdater, asks GlanceAppWidgetManager
 * for its glance ids and their app widget ids, labels each one, and publishes the sorted list into
 * `widgets`, which `uiState` exposes read-only.
 */
package app.velvadex

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.widget.WidgetUpdater
import app.widget3.PriceWidget
import app.widget5.StackWidget
import halving.HalvingCountdownWidget
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import lightning.LightningCapacityWidget
import lightning.LightningNetworkWidget
import lightning.LightningWalletWidget
import network.BlockHeightWidget
import network.NextBlockFeeWidget
import onchain.CycleLabWidget
import ratios.RatiosWidget
import ratios.SatsPerFiatWidget

class WidgetViewModel(context: Context) : ViewModel() {
  @JvmField val context: Context = context

  /**
   * Stays empty until the first refresh finishes.
   */
  @JvmField val widgets = MutableStateFlow(emptyList<PinnedWidget>())

  // Read-only view of widgets.
  @JvmField val uiState: StateFlow<List<PinnedWidget>> = widgets.asStateFlow()

  init {
    viewModelScope.launch { refreshPinnedWidgets(this@WidgetViewModel) }
  }
}

internal suspend fun refreshPinnedWidgets(viewModel: WidgetViewModel) {
    val manager = GlanceAppWidgetManager(viewModel.context)
    val list = ArrayList<PinnedWidget>()
    for (widget in WidgetUpdater.collectWidgets()) {
        // A failing lookup counts as no pinned widgets of that type, and an id that cannot be
        // mapped is skipped, so one bad widget does not stop the refresh.
        val ids = runCatching { manager.getGlanceIds(widget.javaClass) }.getOrDefault(emptyList())
        for (id in ids) {
            val appWidgetId = runCatching { manager.getAppWidgetId(id) }.getOrNull()
            if (appWidgetId != null) {
                list.add(PinnedWidget(appWidgetId, labelFor(widget)))
            }
        }
    }
    // Sorting by label keeps widgets of one type together, and the whole list is replaced in a
    // single assignment.
    viewModel.widgets.value = list.sortedWith(compareBy { it.label })
}

/**
 * Unknown widget types fall back to their class's simple name, or "Widget" when there is none.
 */
private fun labelFor(widget: GlanceAppWidget) = when (widget) {
    is PriceWidget -> "Price"
    is BlockHeightWidget -> "Block height"
    is NextBlockFeeWidget -> "Next-block fee"
    is HalvingCountdownWidget -> "Halving countdown"
    is CycleLabWidget -> "Cycle Lab"
    is RatiosWidget -> "Ratios"
    is SatsPerFiatWidget -> "Sats per fiat"
    is StackWidget -> "Stack"
    is LightningNetworkWidget -> "Lightning network"
    is LightningCapacityWidget -> "Lightning capacity"
    is LightningWalletWidget -> "Lightning wallet"
    else -> widget::class.simpleName ?: "Widget"
}
