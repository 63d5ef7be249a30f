/*
 * Keeps the arguments for one of three row or section calls and replays them when invoked with a
 * first argument cast to k0.m_2. The first constructor takes kind from its caller: 0 leads to
 * AlertTriggers.ChartAlertRow and 1 to AlertTriggers.LightningAlertRow, both with a WatchedWallet
 * and a StackSnapshot. The second constructor always sets kind 2, which leads to
 * SectionRenderer.render over an ArrayList. invoke casts items, changed and handler back to the
 * types that kind implies.
 */
package app.wallet;

import java.util.ArrayList;

import alerts.AlertTriggers;

import app.fetch.result.ChartHost;

import app.metrics.LightningWallet;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import sections.SectionRenderer;

import app.market.StackSnapshot;
import app.market.WatchedWallet;

public final class SectionActionLambda implements Function2 {

    public final int kind;

    public final Object items;

    public final Object changed;

    public final Object handler;

    public final boolean enabled;

    public final int length;

    /**
     * The caller must pass 0 or 1 as kind, to match handler: a ChartHost for 0, a LightningWallet
     * for 1. Any other kind reaches the default branch, where casting the WatchedWallet in items
     * to ArrayList throws ClassCastException.
     */
    public SectionActionLambda(final WatchedWallet items, final StackSnapshot changed, final Object handler, final boolean enabled, final int length, final int kind) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
        this.handler = handler;
        this.enabled = enabled;
        this.length = length;
    }

    /**
     * The sixth parameter becomes length. render receives it unchanged as its last argument, while
     * the flag argument is fixed at X(1).
     */
    public SectionActionLambda(final ArrayList items, final Object changed, final z6.c_2 handler, final boolean enabled, final int i, final int length) {
        this.kind = 2;
        this.items = items;
        this.changed = changed;
        this.handler = handler;
        this.enabled = enabled;
        this.length = length;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final int kind = this.kind;
        Unit instance = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                final WatchedWallet wallet = (WatchedWallet)this.items;
                final StackSnapshot snapshot = (StackSnapshot)this.changed;
                final ChartHost chartHost = (ChartHost)this.handler;
                // The stored length is ORed with 1 before it reaches X, so its low bit is always
                // set. For example, 4 becomes 5 and 5 stays 5.
                AlertTriggers.ChartAlertRow(wallet, snapshot, chartHost, this.enabled, (k0.m_2)o, k0.d_2.X(this.length | 0x1));
                return instance;
            }
            case 1: {
                final WatchedWallet wallet2 = (WatchedWallet)this.items;
                final StackSnapshot snapshot2 = (StackSnapshot)this.changed;
                final LightningWallet lightningWallet = (LightningWallet)this.handler;
                AlertTriggers.LightningAlertRow(wallet2, snapshot2, lightningWallet, this.enabled, (k0.m_2)o, k0.d_2.X(this.length | 0x1));
                return instance;
            }
            default: {
                final ArrayList list = (ArrayList)this.items;
                final z6.c_2 function = (z6.c_2)this.handler;
                SectionRenderer.render(list, this.changed, function, this.enabled, (k0.m_2)o, k0.d_2.X(1), this.length);
                return instance;
            }
        }
    }
}
