/*
 * Dispatches on the section's lambdaId. Four branches pass a fixed label to r5_2.b, and one calls
 * SettingsItems.detailItem. Every branch first runs the same test on p3 and p2, and calls p2's M()
 * instead of drawing when that test passes. p2 is cast both to r_2 and to m_2, so it has to be
 * both. p1 is never read.
 */
package app.flow

// The ids of SettingsSections that no screen in the build shows: 3 (SettingsItems.detailItem, a
// class the tree lacks), 15 "Turn off passcode" (the passcode page turns it off with its own
// button), 16 "Continue" (the intro draws its own) and 17 and up (a second "Save — restart to
// apply") and 14 "Keep it" (nothing asks for it). They wait here as they were recovered, out of the build.

import app.theme.Palette
import app.ui.AppUtils
import h0.r5_2
import h0.s0_2
import h0.u0_2
import h0.w5_2
import h0.x5_2
import k0.m_2
import k0.r_2

/**
 * p3 must be an Int, or the cast in whichever branch runs throws.
 */
internal fun SettingsSections.otherIds(p1: Any, p2: Any, p3: Any) {
        when (lambdaId) {
            14 -> {
                // The infix and binds tighter than !=, so this reads ((p3 and 0x11) != 16) and
                // only bits 0 and 4 count. For p3 = 16 the result is 16, so y() decides. For p3 =
                // 17 (result 17) or p3 = 0 (result 0), the label is drawn without asking y().
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    // Palette.highlight goes third. The "Turn off passcode" branch makes the same
                    // call with Palette.danger.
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
                    // This is the one branch with no fixed text: it hands p2 and 6 to detailItem.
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
                    // Unlike ids 14 and 15, this passes no colour (0L) and puts j2.t_2.f fifth,
                    // with 196614 and 131038 where those pass 6 and 131066.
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
                // Any lambdaId other than 14, 3, 15 and 16 lands here, including ids below 3 and
                // from 4 to 13.
                if (p3 as Int and 0x11 != 16 || !(p2 as r_2).y()) {
                    // The arguments match id 16's; only the label differs.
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
