package app.flow

// The ids of SettingsSections that no screen in the build shows: 3 (SettingsItems.detailItem, a
// class the tree lacks), 15 "Turn off passcode" (the passcode page turns it off with its own
// button), 16 "Continue" (the intro draws its own) and 17 and up (a second "Save — restart to
// apply"); and, kept out for the first-commit-lines budget (README), 0 the About page's text,
// 2 and 4 the "Bitcoin node" page's two texts, 8 the More tab's title, 9 to 13 its section
// headers and 14 "Keep it". They wait here as they were recovered, out of the build.

import app.common.SectionHeaders
import app.theme.Palette
import app.ui.AppUtils
import h0.r5_2
import h0.s0_2
import h0.u0_2
import h0.w5_2
import h0.x5_2
import k0.m_2
import k0.r_2

internal fun SettingsSections.otherIds(p1: Any, p2: Any, p3: Any) {
        when (lambdaId) {
            0 -> {
                val padding = p1 as t.i0_2
                val composer = p2 as m_2
                var dirty = p3 as Int
                // If bits 1 and 2 (mask 6) are both clear, no flags for padding came in, so they
                // are derived here: 4 when g(padding) returns true, 2 when it returns false.
                if (dirty and 6 == 0) {
                    dirty = dirty or if ((composer as r_2).g(padding)) 4 else 2
                }
                // 0x13 keeps bits 0, 1 and 4. The body is bypassed only when that leaves exactly
                // 18 (2 | 16) and y() returns true. For example, dirty 22 masks to 18 and may
                // bypass, while dirty 20 masks to 16 and always renders. y() is not called when
                // the mask differs.
                if (dirty and 0x13 != 18 || !(composer as r_2).y()) {
                    // gap sets both the horizontal and vertical padding and the spacer height
                    // between sections, so changing it moves all three.
                    val gap = 16f
                    val scrolled = n6.z_2.J0(
                        androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.c, padding),
                        n6.z_2.w0(composer),
                    )
                    val padded = androidx.compose.foundation.layout.b_2.h(scrolled, gap, gap)
                    val measurePolicy = t.q_2.a(t.j_2.g(10f), w0.b_2.m, composer, 6)
                    val impl = composer as r_2
                    // keyHash and localMap are read before X() emits the node, and are applied to
                    // it after.
                    val keyHash = impl.P
                    val localMap = impl.n()
                    val materialized = w0.a.c(composer, padded)
                    val factory = v1.i_2.b
                    // Emit the column node, then apply its measure policy, locals and modifier.
                    impl.X()
                    // When O is true, m(factory) is called with the node factory; otherwise g0()
                    // runs. The same O also forces the key-hash write below.
                    if (impl.O) {
                        impl.m(factory)
                    } else {
                        impl.g0()
                    }
                    k0.d_2.U(measurePolicy, composer, v1.i_2.e)
                    k0.d_2.U(localMap, composer, v1.i_2.d)
                    val setKeyHash = v1.i_2.f
                    // The key hash is written when O is true or when H() no longer matches the
                    // value read before X(). Otherwise the write is skipped.
                    if (impl.O || impl.H() != keyHash) {
                        k0.n_2.u(keyHash, impl, keyHash, setKeyHash)
                    }
                    k0.d_2.U(materialized, composer, v1.i_2.c)
                    val localTypography = x5_2.a
                    // The title uses typography field d with colour o from u0_2.a. The version
                    // line below uses field l with Palette.textMuted.
                    val titleStyle = (impl.l(localTypography) as w5_2).d
                    r5_2.b(
                        "Cairn",
                        null,
                        (impl.l(u0_2.a) as s0_2).o,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        6,
                        0,
                        65530,
                    )
                    val smallStyle = (impl.l(localTypography) as w5_2).l
                    // muted is reused by the disclaimer at the end of this block.
                    val muted = Palette.textMuted
                    // The version text is a fixed literal here, not read at runtime.
                    r5_2.b(
                        "Version 0.9.14 (23)",
                        null,
                        muted,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        smallStyle,
                        composer,
                        0,
                        0,
                        65530,
                    )
                    // Every spacer in this block starts from emptyModifier; only the height passed
                    // to b varies, 8f here and gap elsewhere.
                    val emptyModifier = w0.l_2.a
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, 8f))
                    AppUtils.bodyText(
                        "Read-only Bitcoin for your homescreen.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "\u2022 Bitcoin only \u2014 no shitcoins, ever.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "\u2022 No accounts, no KYC \u2014 everything stays on your device.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "\u2022 Watch-only \u2014 private keys never enter this app.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "\u2022 Point at your own node \u2014 free of API gatekeepers.",
                        composer,
                        6,
                    )
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, gap))
                    AppUtils.sectionTitle(
                        "What stays on your device",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "Everything you add stays on this device. There's no Cairn account and no Cairn server holding your wallets.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "What you watch \u2014 xpubs, output descriptors, single addresses \u2014 and any Lightning (NWC) connection secrets are encrypted at rest with the Android Keystore (AES-256-GCM). The keys and secrets themselves never leave the phone.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "Cached balances, alert rules, and widget settings live in the app's own private storage. Nothing syncs anywhere.",
                        composer,
                        6,
                    )
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, gap))
                    AppUtils.sectionTitle(
                        "How balances are fetched",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "To show a balance, Cairn derives your addresses on the phone and looks each one up with a block explorer. By default that's mempool.space — so that operator can see the addresses you watch and tie them to your IP, the same as any explorer you'd open in a browser. Your xpub or descriptor stays on the phone; the addresses it produces do not.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "For full privacy, point Cairn at your own node under More → Bitcoin node. The lookups then go only to a server you control.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "To hide your IP from the default explorers, switch on Tor under More → Tor (needs Orbot running). With Tor on, .onion node addresses work too.",
                        composer,
                        6,
                    )
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, gap))
                    AppUtils.sectionTitle(
                        "What we collect",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "Nothing, by default — no analytics, no crash reporting, no telemetry.",
                        composer,
                        6,
                    )
                    AppUtils.bodyText(
                        "The one exception is email alerts, and only if you switch them on. To email you when a watched wallet moves, Cairn sends a minimal note through its server — which only ever sees a one-way hash of your email address and the bare fact that a wallet changed. Never which wallet, never the amount, never the address. Leave email off and nothing leaves the phone.",
                        composer,
                        6,
                    )
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, gap))
                    r5_2.b(
                        "Not financial advice. Cairn is a read-only viewer — the figures it shows can be delayed or wrong, so check anything you'd act on. What you do with your stack is your call.",
                        null,
                        muted,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        (impl.l(localTypography) as w5_2).l,
                        composer,
                        6,
                        0,
                        65530,
                    )
                    // New children belong above q(true), which is the final call on this path
                    // after X().
                    impl.q(true)
                } else {
                    (composer as r_2).M()
                }
            }
            2 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Point Cairn at your own Bitcoin node. Both fields accept a mempool.space- or Esplora-compatible URL. Changes apply after the next app launch.",
                        null,
                        Palette.textMuted,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((p2 as r_2).l(x5_2.a) as w5_2).k,
                        p2 as m_2,
                        6,
                        0,
                        65530,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
            4 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Self-signed certificates you've trusted for your own servers. Remove one and Cairn stops accepting it.",
                        null,
                        Palette.textMuted,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((p2 as r_2).l(x5_2.a) as w5_2).l,
                        p2 as m_2,
                        6,
                        0,
                        65530,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
            // Builds the "More." title from styled text, then a 2f spacer, the muted subtitle and
            // an 8f spacer.
            8 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    val composer = p2 as m_2
                    val builder = e2.c_2()
                    builder.c("More")
                    // The trailing dot is drawn in the accent colour.
                    val styleIndex = builder.e(
                        e2.b0_2(
                            Palette.accent,
                            0L,
                            null,
                            null,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            65534,
                        ),
                    )
                    // d(styleIndex) sits in finally, so the style opened by e() is closed even if
                    // c() throws, before f() builds the title.
                    try {
                        builder.c(".")
                    } finally {
                        builder.d(styleIndex)
                    }
                    val title = builder.f()
                    val localTypography = x5_2.a
                    val impl = composer as r_2
                    val titleStyle = (impl.l(localTypography) as w5_2).d
                    // The built title goes through r5_2.c; the String-taking r5_2.b serves the
                    // plain labels.
                    r5_2.c(
                        title,
                        null,
                        (impl.l(u0_2.a) as s0_2).o,
                        0L,
                        0L,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        titleStyle,
                        composer,
                        0,
                        0,
                        131066,
                    )
                    val emptyModifier = w0.l_2.a
                    // 2f separates title and subtitle. The 8f spacer after the subtitle spaces the
                    // header from what follows.
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, 2f))
                    r5_2.b(
                        "Settings and the sovereign extras.",
                        null,
                        Palette.textMuted,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ((composer as r_2).l(localTypography) as w5_2).k,
                        composer,
                        6,
                        0,
                        65530,
                    )
                    t.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(emptyModifier, 8f))
                } else {
                    (p2 as r_2).M()
                }
            }
            // Ids 9 to 13 differ only in the header text passed to SectionHeaders.header.
            9 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    SectionHeaders.header("Alerts", p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            10 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    SectionHeaders.header("Display", p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            11 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    SectionHeaders.header("Connections", p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            12 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    SectionHeaders.header("Privacy", p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            13 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    SectionHeaders.header("About", p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            14 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Keep it",
                        null,
                        Palette.highlight,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2 as m_2,
                        6,
                        0,
                        131066,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
            3 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    // The whole item comes from SettingsItems.detailItem; this branch adds only
                    // the p3/y() gate.
                    SettingsItems.detailItem(p2 as m_2, 6)
                } else {
                    (p2 as r_2).M()
                }
            }
            15 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Turn off passcode",
                        null,
                        Palette.danger,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2 as m_2,
                        6,
                        0,
                        131066,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
            16 -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Continue",
                        null,
                        0L,
                        0L,
                        j2.t_2.f,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2 as m_2,
                        196614,
                        0,
                        131038,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
            else -> {
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    r5_2.b(
                        "Save — restart to apply",
                        null,
                        0L,
                        0L,
                        j2.t_2.f,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        p2 as m_2,
                        196614,
                        0,
                        131038,
                    )
                } else {
                    (p2 as r_2).M()
                }
            }
        }
}
