/*
 * Supplies a WatchSettingsWidget as this receiver's GlanceAppWidget, creating it once per receiver
 * object and returning that instance on every call.
 */
package space.cairn.widgets.lightning;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import space.cairn.widget2.WatchSettingsWidget;

public final class LnWalletWidgetReceiver extends AppWidgetReceiverBase {
    public final WatchSettingsWidget widget = new WatchSettingsWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
