/*
 * Supplies the Glance widget for this receiver: one FeeWidget, created with the receiver and
 * returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.network;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget2.FeeWidget;

public final class NextBlockFeeWidgetReceiver extends AppWidgetReceiverBase {
    public final FeeWidget widget = new FeeWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
