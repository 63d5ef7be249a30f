/*
 * Supplies the Glance widget for this receiver: one SimpleWalletWidget, created with the receiver
 * and returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.ratios;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget4.SimpleWalletWidget;

public final class RatiosWidgetReceiver extends AppWidgetReceiverBase {
    public final SimpleWalletWidget widget = new SimpleWalletWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
