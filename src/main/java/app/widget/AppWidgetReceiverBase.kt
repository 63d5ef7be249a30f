/*
 * When a Glance widget is enabled, asks the Hilt entry point's refresh scheduler to schedule
 * workers.
 */
package app.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import dagger.hilt.android.EntryPointAccessors

abstract class AppWidgetReceiverBase : GlanceAppWidgetReceiver() {
    /**
     * Marked final, so subclasses cannot skip the scheduling step.
     */
    final override fun onEnabled(context: Context) {
        super.onEnabled(context)
        // Scheduling is best-effort; failures are ignored.
        runCatching {
            EntryPointAccessors.fromApplication(
                context.applicationContext,
                WidgetEntryPoint::class.java,
            ).refreshScheduler().scheduleWorkers()
        }
    }

    private companion object
}
