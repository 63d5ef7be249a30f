/*
 * A two-argument callback that takes a composer and an Integer and draws by kind. Kind 0 calls
 * SectionRenderer.renderChart with scale. Every other kind calls PriceComponents.Change24hPercent
 * with scale.
 */
package app.widget2;

import k0.d_2;
import k0.m_2;
import m6.z_2;
import z6.e_2;
import app.stack.ui.PriceComponents;

public final class ChartLambda implements e_2 {
    public final int kind;
    public final Double scale;

    /**
     * Only d and i2 are stored: d becomes scale and i2 becomes kind.
     */
    public ChartLambda(Double d, int i, int i2) {
        this.kind = i2;
        scale = d;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int it = this.kind;
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        switch (it) {
            case 0: {
                // Every arm passes d_2.X(1) as the flags argument.
                int flags = d_2.X(1);
                SectionRenderer.renderChart(scale, composer, flags);
                break;
            }
            case 1: {
                int flags = d_2.X(1);
                PriceComponents.Change24hPercent(scale, composer, flags);
                break;
            }
            default: {
                int flags = d_2.X(1);
                PriceComponents.Change24hPercent(scale, composer, flags);
                break;
            }
        }
        return z_2.a;
    }
}
