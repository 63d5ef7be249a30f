/*
 * Captures the arguments of one WidgetPrimitives.progressBar call and replays it for a composer;
 * changed is ignored.
 */
package space.cairn.widget;

import m6.Unit;

import u3.GlanceModifier;

public final class WidgetSpacerComposable implements z6.Function2 {
    public final float width;
    public final long fillColor;
    public final long borderColor;
    public final int count;
    public final GlanceModifier modifier;
    public final int flags;

    public WidgetSpacerComposable(float width, long fillColor, long borderColor, int count, GlanceModifier modifier, int flags) {
        this.width = width;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.count = count;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // flags | 1 turns on bit 0 before k0.d_2.X, so 0 becomes 1 and 3 stays 3; the result is
        // the last argument.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        // Both colors are passed in constructor order, fill before border, so swapping them at
        // construction swaps them here.
        app.cairn.util.WidgetPrimitives.progressBar(this.width, this.fillColor, this.borderColor, this.count, this.modifier, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
