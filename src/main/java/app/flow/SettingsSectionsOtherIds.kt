package app.flow

// The ids of SettingsSections that no screen in the build shows: 3 (SettingsItems.detailItem, a
// class the tree lacks), 15 "Turn off passcode" (the passcode page turns it off with its own
// button), 16 "Continue" (the intro draws its own) and 17 and up (a second "Save — restart to
// apply"); and, kept out for the first-commit-lines budget (README), 2 and 4 the "Bitcoin node"
// page's two texts, 8 the More tab's title, 9 to 13 its section headers and 14 "Keep it". They wait here as they were recovered, out of the build.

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
