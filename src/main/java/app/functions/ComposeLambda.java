/*
 * Draws one of four pieces of composable content, chosen by the label fixed at construction. A
 * composer calls invoke with itself and an int of change flags. If the composer may skip and
 * nothing changed, the whole group is skipped. Otherwise the label decides what is emitted. Labels
 * 0 and 2 hand text to r5_2.b, label 1 may draw a wallet badge, and any other label draws a chart,
 * each time using the boolean flag.
 */
package app.functions;

import app.fetch.result.ChartHost;

import h0.r5_2;

import h5.ChartComposables;

import j2.t_2;

import k0.Composer;

import k0.ComposerImpl;

import k4.b0_2;

import m6.Unit;

import y4.AppUtils;

import z6.Function2;

public final class ComposeLambda implements Function2 {
    public final boolean flag;
    /**
     * Selects the branch: 0, 1 or 2 pick their own case, and any other value, negatives included,
     * falls to the chart branch.
     */
    public final int label;
    public final Object target;

    public ComposeLambda(boolean z, int i, Object obj) {
        this.label = i;
        this.target = obj;
        this.flag = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch skips its content when the composer reports that nothing changed.
        switch (this.label) {
            case 0:
                Composer composer = (Composer) obj;
                // Skipping needs both the low two bits equal to 2 and getSkipping() true. Changed
                // value 2 while skipping skips the group, while changed value 3 or 0 still emits.
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer).getSkipping()) {
                    // The flag picks the style argument: t_2.f when true, t_2.e when false. The
                    // text comes from the CooldownPolicy held in target.
                    r5_2.b(((CooldownPolicy) this.target).text, null, 0L, 0L, this.flag ? t_2.f : t_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131038);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer2).getSkipping()) {
                    // When the flag is false this branch emits nothing, and it does not skip the
                    // group either.
                    if (this.flag) {
                        AppUtils.WalletBadge((b0_2) this.target, composer2, 0);
                    }
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((ComposerImpl) composer3).getSkipping()) {
                    r5_2.b((String) this.target, null, 0L, 0L, this.flag ? t_2.f : t_2.e, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131038);
                } else {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                // The test is the same as in the other branches with its sense inverted, so the
                // outcome matches them.
                if ((((Number) obj2).intValue() & 3) == 2 && ((ComposerImpl) composer4).getSkipping()) {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                } else {
                    ChartComposables.Chart((ChartHost) this.target, this.flag, composer4, 0);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes label 1, so the target must be a b0_2 that WalletBadge can accept.
     */
    public ComposeLambda(boolean z, b0_2 controller) {
        this.label = 1;
        this.flag = z;
        this.target = controller;
    }
}
