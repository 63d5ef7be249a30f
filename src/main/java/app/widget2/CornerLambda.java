/*
 * A callback that, unless the skip check returns early, builds a padded modifier carrying radius
 * and a corner setting. It wraps a TitleLambda of text and color as content and hands both to
 * WidgetBox.render.
 */
package app.widget2;

import androidx.glance.appwidget.CornerRadiusKt;
import app.stack.ui.PriceComponents;
import k0.m_2;
import k0.r_2;
import m6.z_2;
import s0.b_2;
import z6.e_2;

public final class CornerLambda implements e_2 {
    public final long radius;
    public final String text;
    public final long color;

    /**
     * Arguments arrive as text, then two longs: the first long becomes radius and the second
     * becomes color.
     */
    public CornerLambda(String str, long j, long j2) {
        radius = j;
        text = str;
        color = j2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        // The mask & 3 keeps the low two bits, so 6 passes (6 & 3 = 2) and 7 does not. Only then
        // is y() asked whether to call M() and return.
        if ((((Number) obj2).intValue() & 3) == 2) {
            r_2 composerImpl = (r_2) composer;
            if (composerImpl.y()) {
                composerImpl.M();
                return z_2.a;
            }
        }
        // The order is fixed: withPaddings runs on u3.v_2.a, applyModifier then adds
        // c4.i_2(radius), and cornerRadius gets 4 last.
        u3.x_2 cornerModifier = CornerRadiusKt.cornerRadius_3ABfNKs(SectionRenderer.applyModifier(PriceComponents.withPaddings(u3.v_2.a), new c4.i_2(this.radius)), 4);
        // color goes into TitleLambda's long parameter, which that class stores as textSize.
        s0.a content = b_2.c(1531308316, new TitleLambda(this.text, this.color), composer);
        WidgetBox.render(cornerModifier, x3.c_2.e, content, composer, 384, 0);
        return z_2.a;
    }
}
