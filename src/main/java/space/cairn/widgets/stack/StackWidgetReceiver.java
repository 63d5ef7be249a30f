/*
 * Supplies the Glance widget for this receiver: one StackWidget, created with the receiver and
 * returned by every getGlanceAppWidget call.
 */
package space.cairn.widgets.stack;

import androidx.glance.appwidget.GlanceAppWidget;

import app.widget.AppWidgetReceiverBase;

import app.widget5.StackWidget;

public final class StackWidgetReceiver extends AppWidgetReceiverBase {
    public final StackWidget widget = new StackWidget();

    @Override
    public final GlanceAppWidget getGlanceAppWidget() {
        return widget;
    }
}
