/*
 * Reports whether any Glance widget class mapped to a category has at least one placed instance,
 * by asking GlanceAppWidgetManager for each class's ids.
 */
package app.alerts3

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.widget.ProgressState
import app.widget.WidgetUpdater

/**
 * Checks whether at least one widget is placed for a given [ProgressState] category.
 */
class WidgetActiveChecker(private val appContext: Context) {

    suspend fun hasActiveWidgets(category: ProgressState): Boolean {
        val manager = GlanceAppWidgetManager(appContext)
        // any stops at the first class that has ids, and an empty widget list gives false.
        return WidgetUpdater.widgetsFor(category).any { it.hasActiveWidgets(manager) }
    }

    private suspend fun GlanceAppWidget.hasActiveWidgets(manager: GlanceAppWidgetManager): Boolean =
        manager.getGlanceIds(this::class.java).isNotEmpty()
}
