/*
 * Supplies a ChannelsWidget as this receiver's GlanceAppWidget, creating it once per receiver
 * object and returning that instance on every call.
 */
package space.cairn.widgets.lightning;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import space.cairn.widget2.ChannelsWidget;

public final class LightningNetworkWidgetReceiver extends AppWidgetReceiverBase {
    public final ChannelsWidget widget = new ChannelsWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
