/*
 * Runs one of three screen-content bodies, chosen by kind, when invoked with a composer and an
 * integer flag value. The five Object fields have no fixed types, so the caller must pass a kind
 * and arguments that match the casts in that kind's branch. Kind 0 assembles title, navigation
 * icon and actions content for a WatchedWallet and passes them to h0.s_2.b. Kind 1 wraps a
 * DispatchLambda with the value WidgetViewsKt.themeLocal gives for a WidgetTheme. Any other kind
 * puts PriceContent inside WidgetContainerKt.WidgetContainer. Every branch first checks the flags
 * and may return without building anything.
 */
package app.wallet;

import app.fetch.result.ChartHost;

import core.LinkInfo;

import app.widget2.DispatchLambda;
import feewidget.WidgetContainerKt;

import h0.s0_2;
import h0.u0_2;
import h0.v5_2;

import k0.a1_2;
import k0.l2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import palette.ColorScheme;

import app.widget3.PriceContent;

import screens.ScreenActionsLambda;
import app.alerts.ui.ScreenContentLambda;

import walletdetail.WalletTitleLambda;

import app.market.StackSnapshot;
import app.market.WatchedWallet;

import space.cairn.widget.WidgetTheme;
import space.cairn.widget.WidgetViewsKt;

public final class StackScreenContent implements Function2 {

    public final int kind;
    public final Object stack;
    public final Object callback;
    public final Object definition;
    public final Object leftIcon;
    public final Object rightIcon;

    /**
     * Arguments are stored in the order stack, callback, definition, leftIcon, rightIcon. The
     * names fit kind 0 only: in the default branch, for example, stack holds a Double.
     */
    public StackScreenContent(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.kind = i;
        this.stack = obj;
        this.callback = obj2;
        this.definition = obj3;
        this.leftIcon = obj4;
        this.rightIcon = obj5;
    }

    @Override
    public final Object invoke(Object composerArg, Object p1) {
        int kind = this.kind;
        Unit none = Unit.INSTANCE;
        Object rightIcon = this.rightIcon;
        Object leftIcon = this.leftIcon;
        Object definition = this.definition;
        Object callback = this.callback;
        Object stack = this.stack;
        switch (kind) {
            case 0: {
                k0.m_2 composer = (k0.m_2) composerArg;
                int changedFlags = ((Number) p1).intValue();
                WatchedWallet wallet = (WatchedWallet) stack;
                // The early return happens only when the low two bits of the flags are exactly 2
                // and y() on the k0.r_2 form returns true. For example, flags 6 give 6 & 3 = 2, so
                // M() is called and Unit is returned. Flags 7 give 3 and always build.
                if ((changedFlags & 3) == 2) {
                    k0.r_2 skippingComposer = (k0.r_2) composer;
                    if (skippingComposer.y()) {
                        skippingComposer.M();
                        return none;
                    }
                }
                // Each of the three pieces is wrapped by s0.b_2.c under its own fixed key. The
                // navigation icon captures callback as a z6.a. The actions capture the wallet, the
                // WatchViewModel in definition and the two a1_2 values in leftIcon and rightIcon.
                s0.a title = s0.b_2.c(-1354479304, new WalletTitleLambda(wallet, 3), composer);
                s0.a navigationIcon = s0.b_2.c(866254838, new ScreenContentLambda((z6.a) callback, 16), composer);
                s0.a actions = s0.b_2.c(-1862289747, new ScreenActionsLambda(wallet, (WatchViewModel) definition, (a1_2) leftIcon, (a1_2) rightIcon, 3), composer);
                float barHeight = v5_2.a;
                l2_2 colorSchemeLocal = u0_2.a;
                k0.r_2 composerImpl = (k0.r_2) composer;
                // Both colors are fields n and o of the s0_2 read through the u0_2.a local. They
                // feed v5_2.a, whose result goes to h0.s_2.b.
                long containerColor = ((s0_2) composerImpl.l(colorSchemeLocal)).n;
                long contentColor = ((s0_2) composerImpl.l(colorSchemeLocal)).o;
                h0.s_2.b(title, null, navigationIcon, actions, 0.0F, null, v5_2.a(containerColor, ((s0_2) composerImpl.l(colorSchemeLocal)).o, contentColor, composer), composer, 3462, 178);
                return none;
            }
            case 1: {
                k0.m_2 composer1 = (k0.m_2) composerArg;
                if ((3 & ((Number) p1).intValue()) == 2) {
                    k0.r_2 composerImpl1 = (k0.r_2) composer1;
                    if (composerImpl1.y()) {
                        composerImpl1.M();
                        return none;
                    }
                }
                // A kind 1 caller must supply callback as a LinkInfo, definition and leftIcon as
                // ChartHost values, and rightIcon as a Double, because the DispatchLambda takes
                // them in that order.
                k0.d_2.a(WidgetViewsKt.themeLocal.a((WidgetTheme) stack),
                        s0.b_2.c(1093777509, new DispatchLambda((LinkInfo) callback, (ChartHost) definition, (ChartHost) leftIcon, (Double) rightIcon), composer1), composer1,
                        56);
                return none;
            }
            default: {
                k0.m_2 composer2 = (k0.m_2) composerArg;
                if ((((Number) p1).intValue() & 3) == 2) {
                    k0.r_2 composerImpl2 = (k0.r_2) composer2;
                    if (composerImpl2.y()) {
                        composerImpl2.M();
                        return none;
                    }
                }
                // PriceContent takes stack as a Double, callback as a StackSnapshot, definition as
                // a String, leftIcon as a Double and rightIcon as a ColorScheme.
                WidgetContainerKt.WidgetContainer(t0.a.r(u3.v_2.a), 0,
                        s0.b_2.c(-1559770616, new PriceContent((Double) stack, (StackSnapshot) callback, (String) definition, (Double) leftIcon, (ColorScheme) rightIcon),
                        composer2), composer2, 3072, 6);
                return none;
            }
        }
    }
}
