/*
 * Supplies the Glance widget for this receiver: one PriceWidget, created with the receiver and
 * returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.price;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget3.PriceWidget;

public final class PriceWidgetReceiver extends AppWidgetReceiverBase {
    public final PriceWidget widget = new PriceWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
