/*
 * Supplies the Glance widget for this receiver: one CycleWidget, created with the receiver and
 * returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.cycle;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import cairn.widget.CycleWidget;

public final class CycleLabWidgetReceiver extends AppWidgetReceiverBase {
    public final CycleWidget widget = new CycleWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
