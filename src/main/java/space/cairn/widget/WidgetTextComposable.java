/*
 * Captures the arguments of one WidgetPrimitives.text call, including the two offsets, the two
 * style flags and alpha, and replays it for a composer; changed is ignored.
 */
package space.cairn.widget;

import m6.Unit;

import u3.GlanceModifier;

public final class WidgetTextComposable implements z6.Function2 {
    public final String text;
    public final int size;
    public final long startOffset;
    public final long endOffset;
    public final boolean bold;
    public final boolean italic;
    public final float alpha;
    public final GlanceModifier modifier;
    public final int flags;

    public WidgetTextComposable(String text, int size, long startOffset, long endOffset, boolean bold, boolean italic, float alpha, GlanceModifier modifier, int flags) {
        this.text = text;
        this.size = size;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.bold = bold;
        this.italic = italic;
        this.alpha = alpha;
        this.modifier = modifier;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // ORing 1 sets bit 0 of flags before k0.d_2.X, so 4 becomes 5; the result is the last
        // argument, after the composer.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        // Arguments keep the constructor's order, so an instance must be built with startOffset
        // before endOffset and bold before italic.
        app.cairn.util.WidgetPrimitives.text(this.text, this.size, this.startOffset, this.endOffset, this.bold, this.italic, this.alpha, this.modifier, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
