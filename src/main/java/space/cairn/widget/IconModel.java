/*
 * Indicator model keyed only by tint: equals compares tints, and hashCode mixes in a fixed
 * drawable resource that is the same for every instance.
 */
package space.cairn.widget;

import androidx.compose.ui.graphics.Color;

import space.cairn.R;

public final class IconModel extends primitives.Indicator {
    public final Color tint;

    public IconModel(Color tint) {
        super(0);
        this.tint = tint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IconModel)) {
            return false;
        }
        IconModel model = (IconModel) other;
        return this.tint.equals(model.tint);
    }

    @Override
    public final int hashCode() {
        int iconRes = R.drawable.ic_widget_bolt;
        int prefix = Integer.hashCode(iconRes) * 31;
        // Widening the int hash to long sign-extends it, so Long.hashCode gives h for a
        // non-negative hash h and ~h for a negative one; for example, -1 becomes 0.
        long value = this.tint.hashCode();
        return Long.hashCode(value) + prefix;
    }

    @Override
    public final String toString() {
        return "Icon(res=2131165223, color=" + this.tint + ")";
    }
}
