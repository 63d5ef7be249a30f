/*
 * Supplies the Glance widget for this receiver: one WalletSummaryWidget, created with the receiver
 * and returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.ratios;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget4.WalletSummaryWidget;

public final class SatsPerFiatWidgetReceiver extends AppWidgetReceiverBase {
    public final WalletSummaryWidget widget = new WalletSummaryWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
