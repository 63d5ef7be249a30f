/*
 * Supplies a BalanceWidget as this receiver's GlanceAppWidget, creating it once per receiver
 * object and returning that instance on every call.
 */
package space.cairn.widgets.lightning;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import space.cairn.widget2.BalanceWidget;

public final class LightningCapacityWidgetReceiver extends AppWidgetReceiverBase {
    public final BalanceWidget widget = new BalanceWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
