/*
 * Supplies the Glance widget for this receiver: one CairnWidget, created with the receiver and
 * returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.network;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget2.CairnWidget;

public final class BlockHeightWidgetReceiver extends AppWidgetReceiverBase {
    public final CairnWidget widget = new CairnWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
