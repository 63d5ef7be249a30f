/*
 * Captures the arguments of one WidgetViewsKt.renderChip call and replays it for a given composer.
 * changed is ignored, so every invoke calls renderChip with the same captured values.
 */
package space.cairn.widget;

import m6.Unit;

public final class WidgetLabelComposable implements z6.Function2 {
    public final String text;
    public final app.cairn.util.CairnUtils style;
    public final v3.a icon;
    public final int padding;
    public final s0.ComposableLambdaImpl shape;
    public final int flags;

    public WidgetLabelComposable(String text, app.cairn.util.CairnUtils style, v3.a icon, int padding, s0.ComposableLambdaImpl shape, int flags) {
        this.text = text;
        this.style = style;
        this.icon = icon;
        this.padding = padding;
        this.shape = shape;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // ORing 1 sets bit 0 before k0.d_2.X, so flags 0 becomes 1 and odd flags pass unchanged;
        // the result goes in after the composer.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        WidgetViewsKt.renderChip(this.text, this.style, this.icon, this.padding, this.shape, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
