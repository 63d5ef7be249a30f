/*
 * Supplies a HalvingWidget as this receiver's GlanceAppWidget, and every call returns the same
 * instance, built when the receiver is constructed.
 */
package space.cairn.widgets.cycle;

import androidx.glance.appwidget.GlanceAppWidget;

import cyclewidgets.HalvingWidget;

import app.widget.AppWidgetReceiverBase;

public final class HalvingWidgetReceiver extends AppWidgetReceiverBase {
    public final HalvingWidget widget = new HalvingWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
