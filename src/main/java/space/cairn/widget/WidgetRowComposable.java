/*
 * Captures the arguments of one WalletUtils.drawSparkline call, with both boolean options supplied
 * by the caller, and replays it for a composer while ignoring changed.
 */
package space.cairn.widget;

import space.cairn.util.WalletUtils;

import java.util.ArrayList;

import m6.Unit;

import u3.GlanceModifier;

public final class WidgetRowComposable implements z6.Function2 {
    public final ArrayList items;
    public final long color;
    public final int spacing;
    public final GlanceModifier modifier;
    public final boolean smooth;
    public final boolean filled;
    public final int flags;

    public WidgetRowComposable(ArrayList items, long color, int spacing, GlanceModifier modifier, boolean smooth, boolean filled, int flags) {
        this.items = items;
        this.color = color;
        this.spacing = spacing;
        this.modifier = modifier;
        this.smooth = smooth;
        this.filled = filled;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // ORing 1 sets bit 0 of flags before k0.d_2.X, so 8 becomes 9; the result is passed after
        // the composer.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        // smooth and filled fill the fifth and sixth arguments, the slots WidgetGridComposable
        // fixes to true and smooth.
        WalletUtils.drawSparkline(this.items, this.color, this.spacing, this.modifier, this.smooth, this.filled, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
