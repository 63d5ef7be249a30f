/*
 * Holds the configuration of one widget instance, identified by the appWidgetId saved-state entry,
 * and applies edits to it. The config flow mirrors the store while collected, keeps the upstream
 * alive five seconds after the last collector leaves and starts from a default
 * WidgetInstanceConfig. Each setter expresses its change as a function of the old config;
 * launchUpdate stores it and only afterwards redraws the matching widget.
 */
package app.velvadex

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.settings.WidgetConfigStore
import app.widget.WidgetUpdater
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.settings.SurfaceMode
import app.settings.ThemeBinding
import space.cairn.data.config.WidgetInstanceConfig

class WidgetConfigViewModel(
    val store: WidgetConfigStore,
    val context: Context,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Without the extra, reads and writes target id -1, which no pinned widget has, so the refresh
     * finds nothing to redraw.
     */
    val appWidgetId = savedStateHandle.get<Int>("appWidgetId") ?: -1

    val config: StateFlow<WidgetInstanceConfig> =
        store.observe(appWidgetId)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), WidgetInstanceConfig())

    fun setSurfaceMode(mode: SurfaceMode) {
        launchUpdate { it.copy(surfaceMode = mode) }
    }

    fun setThemeBinding(binding: ThemeBinding) {
        launchUpdate { it.copy(themeBinding = binding) }
    }

    fun setMatchWallpaper(matchWallpaper: Boolean) {
        launchUpdate(MatchWallpaperUpdate(matchWallpaper))
    }

    fun launchUpdate(update: (WidgetInstanceConfig) -> WidgetInstanceConfig) {
        // Each call starts its own coroutine, so rapid slider moves can have several updates in
        // flight.
        viewModelScope.launch {
            store.update(appWidgetId, update)
            refreshAllWidgets(this@WidgetConfigViewModel)
        }
    }

    companion object {
        /** Re-renders the pinned widget whose id matches the view model's appWidgetId. */
        suspend fun refreshAllWidgets(viewModel: WidgetConfigViewModel) {
            val manager = GlanceAppWidgetManager(viewModel.context)
            for (widget in WidgetUpdater.collectWidgets()) {
                // Failing lookups yield no ids or a null id and are skipped instead of aborting
                // the loop; errors from the redraw itself are swallowed too.
                val glanceIds = runCatching { manager.getGlanceIds(widget.javaClass) }
                    .getOrDefault(emptyList())
                for (id in glanceIds) {
                    val appWidgetId = runCatching { manager.getAppWidgetId(id) }.getOrNull()
                    if (appWidgetId == null || appWidgetId != viewModel.appWidgetId) continue
                    runCatching { widget.update(viewModel.context, id) }
                    // The search ends at the first matching id, so at most one widget is redrawn
                    // per update.
                    return
                }
            }
        }
    }
}
