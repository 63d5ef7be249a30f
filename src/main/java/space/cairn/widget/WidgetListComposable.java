/*
 * Captures the arguments of one WidgetPrimitives.segmentedBar call and replays it for a composer,
 * ignoring changed.
 */
package space.cairn.widget;

import java.util.List;

import m6.Unit;

import u3.GlanceModifier;

public final class WidgetListComposable implements z6.Function2 {
    public final List items;
    public final long color;
    public final int spacing;
    public final GlanceModifier modifier;
    public final int flags;
    public final int extra;

    public WidgetListComposable(List items, long color, int spacing, GlanceModifier modifier, int flags, int extra) {
        this.items = items;
        this.color = color;
        this.spacing = spacing;
        this.modifier = modifier;
        this.flags = flags;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // Only flags goes through the OR with 1 and k0.d_2.X, so 2 becomes 3 first; extra is
        // passed untouched as the last argument, after that result.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        app.cairn.util.WidgetPrimitives.segmentedBar(this.items, this.color, this.spacing, this.modifier, currentComposer, updatedFlags, this.extra);
        return Unit.INSTANCE;
    }
}
