/*
 * Captures the arguments of one WidgetViewsKt.renderText call so it can be run as a two-argument
 * function given a composer; the changed argument is ignored.
 */
package space.cairn.widget;

import d1.Color;

import m6.Unit;

public final class WidgetComposable implements z6.Function2 {
    public final String title;
    public final int size;
    public final Color tint;
    public final int padding;
    public final int spacing;
    public final Integer iconSize;
    public final int maxLines;
    public final int flags;

    public WidgetComposable(String title, int size, Color tint, int padding, int spacing, Integer iconSize, int maxLines, int flags) {
        this.title = title;
        this.size = size;
        this.tint = tint;
        this.padding = padding;
        this.spacing = spacing;
        this.iconSize = iconSize;
        this.maxLines = maxLines;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        // ORing 1 sets the lowest bit before k0.d_2.X, so maxLines 4 gives 5 and 5 stays 5. The
        // result is passed right after the composer, and flags goes last.
        int updatedFlags = k0.d_2.X(this.maxLines | 1);
        WidgetViewsKt.renderText(this.title, this.size, this.tint, this.padding, this.spacing, this.iconSize, currentComposer, updatedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
