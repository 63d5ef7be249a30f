/*
 * Supplies one of seven fixed pieces of wallet UI content, chosen by index, when invoked with a
 * composer and an integer flag value. Each index has one shared instance, kept as a static
 * constant; WalletLambdas, SettingsLambdas, StackLambdas and NameLambdas wrap these in s0.a
 * objects. Indexes 0, 1, 2, 4 and 6 pass fixed strings to r5_2.b. Indexes 3 and 5 pass an icon to
 * v1_2.b; each icon is built on first use and kept in a static field that later calls reuse. Every
 * branch starts with the same early-return check on the flags.
 */
package app.wallet;

import app.theme.ThemeColors;

import d1.s0_2;

import h0.r5_2;
import h0.v1_2;
import h0.w5_2;
import h0.x5_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WalletComposable implements Function2 {

    /**
     * Only indexes 0 to 5 have their own case. Index 6 reaches the default branch, as would any
     * other index outside 0 to 5, so every such value supplies the Name text.
     */
    public static final WalletComposable ADD_WALLET_TITLE = new WalletComposable(0);
    public static final WalletComposable BACK_ARROW_TEXT = new WalletComposable(1);
    public static final WalletComposable XPUB_HINT = new WalletComposable(2);
    public static final WalletComposable ADD_WALLET_ICON = new WalletComposable(3);
    public static final WalletComposable BACK_LABEL = new WalletComposable(4);
    public static final WalletComposable SETTINGS_ICON = new WalletComposable(5);
    public static final WalletComposable NAME_LABEL = new WalletComposable(6);
    public final int index;

    /**
     * The index is not range-checked; it only selects the switch branch in invoke.
     */
    public WalletComposable(final int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final int index = this.index;
        final Unit instance = Unit.INSTANCE;
        // Each branch repeats the flag check below before anything is passed on, so a skipped call
        // supplies nothing.
        switch (index) {
            case 0: {
                final k0.m_2 composer = (k0.m_2)p0;
                // The branch returns early only when flags & 3 equals 2, as for flags 2 or 6, and
                // y() on the k0.r_2 form also returns true. Then M() is called and Unit is
                // returned. Low bits of 0, 1 or 3 never skip.
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl = (k0.r_2)composer;
                    if (composerImpl.y()) {
                        composerImpl.M();
                        return instance;
                    }
                }
                // The style argument is field g of the w5_2 read from the composer through x5_2.a.
                // The other optional arguments are zero or null.
                r5_2.b("Add wallet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((w5_2)((k0.r_2)composer).l(x5_2.a)).g, composer, 6, 0, 65534);
                return instance;
            }
            case 1: {
                final k0.m_2 composer2 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl2 = (k0.r_2)composer2;
                    if (composerImpl2.y()) {
                        composerImpl2.M();
                        return instance;
                    }
                }
                // Uses field e of the w5_2 looked up through x5_2.a, the same field that index 4
                // uses.
                r5_2.b("\u2039", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((w5_2)((k0.r_2)composer2).l(x5_2.a)).e, composer2, 6, 0, 65534);
                return instance;
            }
            case 2: {
                final k0.m_2 composer3 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl3 = (k0.r_2)composer3;
                    if (composerImpl3.y()) {
                        composerImpl3.M();
                        return instance;
                    }
                }
                // Unlike index 0, this passes ThemeColors.muted as the color and null where the
                // other cases pass a style read through x5_2.a.
                r5_2.b("xpub\u2026 / wpkh([fp/path]xpub\u2026/0/*) / bc1q\u2026 / nostr+walletconnect://\u2026", null, ThemeColors.muted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131066);
                return instance;
            }
            case 3: {
                final k0.m_2 composer4 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl4 = (k0.r_2)composer4;
                    if (composerImpl4.y()) {
                        composerImpl4.M();
                        return instance;
                    }
                }
                // Builds the outlined add icon once and caches it.
                j1.f_2 addIcon = h7.m_2.d;
                // The cache is the static field h7.m_2.d. The path is built only by a call that
                // finds it null, and every later call, through any holder of ADD_WALLET_ICON,
                // reuses the same j1.f_2.
                if (addIcon == null) {
                    // The builder is named Outlined.Add, and its fill is an s0_2 over d1.v_2.b.
                    final j1.e_2 builder = new j1.e_2("Outlined.Add", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    final int fillType = j1.h0_2.a;
                    final s0_2 fill = new s0_2(d1.v_2.b);
                    final c8.u_2 path = new c8.u_2(2);
                    // The path commands below are fixed numbers applied in order and closed by
                    // h(). Changing their values or order changes the resulting icon.
                    path.p(19.0F, 13.0F);
                    path.m(-6.0F);
                    path.w(6.0F);
                    path.m(-2.0F);
                    path.w(-6.0F);
                    path.l(5.0F);
                    path.w(-2.0F);
                    path.m(6.0F);
                    path.v(5.0F);
                    path.m(2.0F);
                    path.w(6.0F);
                    path.m(6.0F);
                    path.w(2.0F);
                    path.h();
                    // path.a is added to the builder with the fill, and then builder.b() yields
                    // the icon that is stored in the cache.
                    j1.e_2.a(builder, path.a, fill);
                    addIcon = builder.b();
                    h7.m_2.d = addIcon;
                }
                // Passes the cached icon with the text Add wallet and ThemeColors.accent.
                v1_2.b(addIcon, "Add wallet", null, ThemeColors.accent, composer4, 48, 4);
                return instance;
            }
            case 4: {
                final k0.m_2 composer5 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl5 = (k0.r_2)composer5;
                    if (composerImpl5.y()) {
                        composerImpl5.M();
                        return instance;
                    }
                }
                // Same string and the same field e style as index 1.
                r5_2.b("\u2039", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, ((w5_2)((k0.r_2)composer5).l(x5_2.a)).e, composer5, 6, 0, 65534);
                return instance;
            }
            case 5: {
                final k0.m_2 composer6 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl6 = (k0.r_2)composer6;
                    if (composerImpl6.y()) {
                        composerImpl6.M();
                        return instance;
                    }
                }
                // Builds the outlined settings icon once and caches it.
                j1.f_2 settingsIcon = l8.l_2.a_2;
                if (settingsIcon == null) {
                    // Named Outlined.Settings and given the same kind of fill as the add icon.
                    final j1.e_2 builder = new j1.e_2("Outlined.Settings", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    final int fillType = j1.h0_2.a;
                    final s0_2 fill = new s0_2(d1.v_2.b);
                    final c8.u_2 path = new c8.u_2(2);
                    // Four path sections follow, each closed by h(). They start at p(19.43,
                    // 12.98), p(17.45, 11.27), p(12, 8) and p(12, 14), and all of them build up
                    // the single list path.a.
                    path.p(19.43F, 12.98F);
                    path.j(0.04F, -0.32F, 0.07F, -0.64F, 0.07F, -0.98F);
                    path.j(0.0F, -0.34F, -0.03F, -0.66F, -0.07F, -0.98F);
                    path.o(2.11F, -1.65F);
                    path.j(0.19F, -0.15F, 0.24F, -0.42F, 0.12F, -0.64F);
                    path.o(-2.0F, -3.46F);
                    path.j(-0.09F, -0.16F, -0.26F, -0.25F, -0.44F, -0.25F);
                    path.j(-0.06F, 0.0F, -0.12F, 0.01F, -0.17F, 0.03F);
                    path.o(-2.49F, 1.0F);
                    path.j(-0.52F, -0.4F, -1.08F, -0.73F, -1.69F, -0.98F);
                    path.o(-0.38F, -2.65F);
                    path.i(14.46F, 2.18F, 14.25F, 2.0F, 14.0F, 2.0F);
                    path.m(-4.0F);
                    path.j(-0.25F, 0.0F, -0.46F, 0.18F, -0.49F, 0.42F);
                    path.o(-0.38F, 2.65F);
                    path.j(-0.61F, 0.25F, -1.17F, 0.59F, -1.69F, 0.98F);
                    path.o(-2.49F, -1.0F);
                    path.j(-0.06F, -0.02F, -0.12F, -0.03F, -0.18F, -0.03F);
                    path.j(-0.17F, 0.0F, -0.34F, 0.09F, -0.43F, 0.25F);
                    path.o(-2.0F, 3.46F);
                    path.j(-0.13F, 0.22F, -0.07F, 0.49F, 0.12F, 0.64F);
                    path.o(2.11F, 1.65F);
                    path.j(-0.04F, 0.32F, -0.07F, 0.65F, -0.07F, 0.98F);
                    path.j(0.0F, 0.33F, 0.03F, 0.66F, 0.07F, 0.98F);
                    path.o(-2.11F, 1.65F);
                    path.j(-0.19F, 0.15F, -0.24F, 0.42F, -0.12F, 0.64F);
                    path.o(2.0F, 3.46F);
                    path.j(0.09F, 0.16F, 0.26F, 0.25F, 0.44F, 0.25F);
                    path.j(0.06F, 0.0F, 0.12F, -0.01F, 0.17F, -0.03F);
                    path.o(2.49F, -1.0F);
                    path.j(0.52F, 0.4F, 1.08F, 0.73F, 1.69F, 0.98F);
                    path.o(0.38F, 2.65F);
                    path.j(0.03F, 0.24F, 0.24F, 0.42F, 0.49F, 0.42F);
                    path.m(4.0F);
                    path.j(0.25F, 0.0F, 0.46F, -0.18F, 0.49F, -0.42F);
                    path.o(0.38F, -2.65F);
                    path.j(0.61F, -0.25F, 1.17F, -0.59F, 1.69F, -0.98F);
                    path.o(2.49F, 1.0F);
                    path.j(0.06F, 0.02F, 0.12F, 0.03F, 0.18F, 0.03F);
                    path.j(0.17F, 0.0F, 0.34F, -0.09F, 0.43F, -0.25F);
                    path.o(2.0F, -3.46F);
                    path.j(0.12F, -0.22F, 0.07F, -0.49F, -0.12F, -0.64F);
                    path.o(-2.11F, -1.65F);
                    path.h();
                    path.p(17.45F, 11.27F);
                    path.j(0.04F, 0.31F, 0.05F, 0.52F, 0.05F, 0.73F);
                    path.j(0.0F, 0.21F, -0.02F, 0.43F, -0.05F, 0.73F);
                    path.o(-0.14F, 1.13F);
                    path.o(0.89F, 0.7F);
                    path.o(1.08F, 0.84F);
                    path.o(-0.7F, 1.21F);
                    path.o(-1.27F, -0.51F);
                    path.o(-1.04F, -0.42F);
                    path.o(-0.9F, 0.68F);
                    path.j(-0.43F, 0.32F, -0.84F, 0.56F, -1.25F, 0.73F);
                    path.o(-1.06F, 0.43F);
                    path.o(-0.16F, 1.13F);
                    path.o(-0.2F, 1.35F);
                    path.m(-1.4F);
                    path.o(-0.19F, -1.35F);
                    path.o(-0.16F, -1.13F);
                    path.o(-1.06F, -0.43F);
                    path.j(-0.43F, -0.18F, -0.83F, -0.41F, -1.23F, -0.71F);
                    path.o(-0.91F, -0.7F);
                    path.o(-1.06F, 0.43F);
                    path.o(-1.27F, 0.51F);
                    path.o(-0.7F, -1.21F);
                    path.o(1.08F, -0.84F);
                    path.o(0.89F, -0.7F);
                    path.o(-0.14F, -1.13F);
                    path.j(-0.03F, -0.31F, -0.05F, -0.54F, -0.05F, -0.74F);
                    path.r(0.02F, -0.43F, 0.05F, -0.73F);
                    path.o(0.14F, -1.13F);
                    path.o(-0.89F, -0.7F);
                    path.o(-1.08F, -0.84F);
                    path.o(0.7F, -1.21F);
                    path.o(1.27F, 0.51F);
                    path.o(1.04F, 0.42F);
                    path.o(0.9F, -0.68F);
                    path.j(0.43F, -0.32F, 0.84F, -0.56F, 1.25F, -0.73F);
                    path.o(1.06F, -0.43F);
                    path.o(0.16F, -1.13F);
                    path.o(0.2F, -1.35F);
                    path.m(1.39F);
                    path.o(0.19F, 1.35F);
                    path.o(0.16F, 1.13F);
                    path.o(1.06F, 0.43F);
                    path.j(0.43F, 0.18F, 0.83F, 0.41F, 1.23F, 0.71F);
                    path.o(0.91F, 0.7F);
                    path.o(1.06F, -0.43F);
                    path.o(1.27F, -0.51F);
                    path.o(0.7F, 1.21F);
                    path.o(-1.07F, 0.85F);
                    path.o(-0.89F, 0.7F);
                    path.o(0.14F, 1.13F);
                    path.h();
                    path.p(12.0F, 8.0F);
                    path.j(-2.21F, 0.0F, -4.0F, 1.79F, -4.0F, 4.0F);
                    path.r(1.79F, 4.0F, 4.0F, 4.0F);
                    path.r(4.0F, -1.79F, 4.0F, -4.0F);
                    path.r(-1.79F, -4.0F, -4.0F, -4.0F);
                    path.h();
                    path.p(12.0F, 14.0F);
                    path.j(-1.1F, 0.0F, -2.0F, -0.9F, -2.0F, -2.0F);
                    path.r(0.9F, -2.0F, 2.0F, -2.0F);
                    path.r(2.0F, 0.9F, 2.0F, 2.0F);
                    path.r(-0.9F, 2.0F, -2.0F, 2.0F);
                    path.h();
                    // All four sections go to the builder in one call, so the settings icon is a
                    // single j1.f_2 containing every section.
                    j1.e_2.a(builder, path.a, fill);
                    settingsIcon = builder.b();
                    l8.l_2.a_2 = settingsIcon;
                }
                // Passed with the text Wallet settings and ThemeColors.muted, whereas the add icon
                // uses ThemeColors.accent.
                v1_2.b(settingsIcon, "Wallet settings", null, ThemeColors.muted, composer6, 48, 4);
                return instance;
            }
            // Reached by index 6 and by any index not handled above.
            default: {
                final k0.m_2 composer7 = (k0.m_2)p0;
                if ((((Number)p1).intValue() & 0x3) == 0x2) {
                    final k0.r_2 composerImpl7 = (k0.r_2)composer7;
                    if (composerImpl7.y()) {
                        composerImpl7.M();
                        return instance;
                    }
                }
                // Passes null where the cases for indexes 0, 1 and 4 pass a style read through
                // x5_2.a.
                r5_2.b("Name", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 6, 0, 131070);
                return instance;
            }
        }
    }
}
