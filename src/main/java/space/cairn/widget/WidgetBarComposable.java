/*
 * Content function that reads the widget size from the composer, picks an edge value from size,
 * and lays out a CardContent for label, style and modifier inside a modifier built from that
 * value. When the low two bits of changed are 2 and impl.y() is true, it only calls impl.M().
 */
package space.cairn.widget;

import cards.CardContent;

import m6.Unit;

import app.widget2.a0_2;

import u3.GlanceModifier;
import u3.v_2;

public final class WidgetBarComposable implements z6.Function2 {
    public final int size;
    public final String label;
    public final app.cairn.util.CairnUtils style;
    public final s0.ComposableLambdaImpl modifier;

    public WidgetBarComposable(AlertCheckerCompanion owner, int size, String label, app.cairn.util.CairnUtils style, s0.ComposableLambdaImpl modifier) {
        this.size = size;
        this.label = label;
        this.style = style;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        k0.Composer currentComposer = (k0.Composer) composer;
        if ((((Number) changed).intValue() & 3) != 2 || !((k0.ComposerImpl) composer).y()) {
            k0.ComposerImpl impl = (k0.ComposerImpl) currentComposer;
            impl.T(1361876092);
            impl.q(false);
            long widgetSize = ((q2.DpSize) impl.l(u3.m_2.a)).a;
            int value = this.size;
            // Widgets smaller than 150 in either direction are capped at 12.
            if (Float.compare(q2.DpSize.a(widgetSize), 150) < 0 || Float.compare(q2.DpSize.b(widgetSize), 150) < 0) {
                // Math.min keeps smaller sizes, so size 16 becomes 12 while size 10 stays 10.
                // Float.compare ranks NaN above 150, so a NaN dimension does not trigger the cap.
                value = Math.min(value, 12);
            }
            GlanceModifier base = t0.a.r(v_2.a);
            x3.p_2 dimension = space.cairn.data.sources.onchain.OnChainUtils.toDp(value);
            // The same dp value goes into all four arguments of x3.q_2.
            GlanceModifier styled = base.then(new x3.q_2(dimension, dimension, dimension, dimension));
            a0_2.a(styled, 0, s0.b_2.c(1647579634, new CardContent(this.label, this.style, this.modifier, 5), impl), impl, 3072, 6);
        } else {
            ((k0.ComposerImpl) currentComposer).M();
        }
        return Unit.INSTANCE;
    }
}
