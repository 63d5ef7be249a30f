/*
 * A callback whose kind picks one of four drawings. Each arm first returns early after calling M()
 * when the low two bits of the Integer are 2 and the composer's y() is true. Kind 0 draws
 * FeeWidgetKt.WidgetContainer around SettingsContent content. Kind 1 draws
 * PriceComponents.PriceChartCard. Kind 2 and every other value pass WidgetViewsKt.themeLocal.a of
 * the stored WidgetTheme to d_2.a, together with ScreenLambda content built from the other three
 * slots.
 */
package app.widget2;

import app.alerts.ScreenLambda;
import app.alerts.ui.SettingsContent;
import app.market.MarketData;
import app.metrics.FiatCurrency;
import app.fetch.result.ChartHost;
import app.stack.ui.PriceComponents;
import app.widget5.StackEntry;
import java.util.List;
import k0.d_2;
import k0.m_2;
import k0.r_2;
import m6.z_2;
import s0.b_2;
import space.cairn.data.config.WidgetInstanceConfig;
import space.cairn.widget.WidgetTheme;
import space.cairn.widget.WidgetViewsKt;
import z6.e_2;

public final class DispatchLambda implements e_2 {
    /**
     * kind chooses the switch arm in invoke. The values 0, 1 and 2 have their own arms, and any
     * other value takes the default arm.
     */
    public final int kind;
    /**
     * The slot types depend on kind. For kind 0, first is MarketData and the rest are Doubles. For
     * kind 1, first is FiatCurrency, second and third are ChartHosts and fourth is a Double. For
     * kind 2 and default, first is a WidgetTheme. A wrong type fails with ClassCastException in
     * invoke, not here.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The slots are not filled in argument order. new DispatchLambda(a, b, c, d, 0) gives first=a,
     * fourth=b, second=c and third=d.
     */
    public DispatchLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        first = obj;
        fourth = obj2;
        second = obj3;
        third = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                m_2 composer = (m_2) obj;
                // The bit check works as in 6 & 3 = 2, which lets y() decide on skipping, while 7
                // & 3 = 3 always draws.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                        return z_2.a;
                    }
                }
                // SettingsContent receives first, fourth, second and third in that order, with
                // variant 4. WidgetContainer gets the padded base modifier, 0, that content and
                // the flags 3072 and 6.
                FeeWidgetKt.WidgetContainer(PriceComponents.withPaddings(u3.v_2.a), 0, b_2.c(1660866991, new SettingsContent((MarketData) this.first, (Double) this.fourth, (Double) this.second, (Double) this.third, 4), composer), composer, 3072, 6);
                return z_2.a;
            }
            case 1: {
                m_2 composer = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                        return z_2.a;
                    }
                }
                // The stored values pass straight through, with fourth going last as the Double.
                PriceComponents.PriceChartCard((FiatCurrency) this.first, (ChartHost) this.second, (ChartHost) this.third, (Double) this.fourth, composer, 0);
                return z_2.a;
            }
            case 2: {
                m_2 composer = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                        return z_2.a;
                    }
                }
                // The ScreenLambda takes fourth, second and third with variant 4. Its content goes
                // to d_2.a alongside themeLocal.a(first), with 56.
                d_2.a(WidgetViewsKt.themeLocal.a((WidgetTheme) this.first), b_2.c(1134686087, new ScreenLambda((FiatCurrency) this.fourth, (ChartHost) this.second, (ChartHost) this.third, 4), composer), composer, 56);
                return z_2.a;
            }
            default: {
                m_2 composer = (m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    r_2 composerImpl = (r_2) composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                        return z_2.a;
                    }
                }
                // Same wrapping as kind 2, but here the ScreenLambda gets a List, a StackEntry and
                // a WidgetInstanceConfig with variant 5.
                d_2.a(WidgetViewsKt.themeLocal.a((WidgetTheme) this.first), b_2.c(1439425028, new ScreenLambda((List) this.fourth, (StackEntry) this.second, (WidgetInstanceConfig) this.third, 5), composer), composer, 56);
                return z_2.a;
            }
        }
    }

    /**
     * Fixes kind at 1 and fills the slots in argument order, matching the casts in case 1. fourth
     * holds the Double.
     */
    public DispatchLambda(FiatCurrency fiatCurrency, ChartHost chartHost, ChartHost chartHost2, Double d) {
        this.kind = 1;
        first = fiatCurrency;
        second = chartHost;
        third = chartHost2;
        fourth = d;
    }
}
