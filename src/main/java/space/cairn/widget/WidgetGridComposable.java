/*
 * Captures the arguments of one WalletUtils.drawSparkline call and replays it when invoked with a
 * composer, ignoring changed.
 */
package space.cairn.widget;

import space.cairn.util.WalletUtils;

import java.util.ArrayList;

import m6.Unit;

import u3.GlanceModifier;

public final class WidgetGridComposable implements z6.Function2 {
    public final ArrayList items;
    public final long color;
    public final int spacing;
    public final GlanceModifier modifier;
    public final boolean smooth;
    public final int flags;

    public WidgetGridComposable(ArrayList items, long color, int spacing, GlanceModifier modifier, boolean smooth, int flags) {
        this.items = items;
        this.color = color;
        this.spacing = spacing;
        this.modifier = modifier;
        this.smooth = smooth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // flags | 1 forces the lowest bit on before k0.d_2.X; for example, 6 becomes 7.
        int updatedFlags = k0.d_2.X(this.flags | 1);
        // Unlike WidgetRowComposable, the fifth argument is the literal true and smooth goes
        // sixth, so no caller can switch off the fifth option here.
        WalletUtils.drawSparkline(this.items, this.color, this.spacing, this.modifier, true, this.smooth, currentComposer, updatedFlags);
        return Unit.INSTANCE;
    }
}
