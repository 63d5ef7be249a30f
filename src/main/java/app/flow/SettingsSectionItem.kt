package app.flow

import app.components.AlertTriggers

import k0.m_2
import k0.r_2

import ui.lazylist.c_2

/** A settings row; [index] picks its title and summary, [onClick] is handed to the row. */
internal class SettingsSectionItem(
    private val onClick: () -> Unit,
    private val index: Int
) : Function3<c_2, m_2, Int, Unit> {
    /**
     * Indexes 0 through 5 each pick one fixed row. Any other value, including a negative one,
     * renders the last row. Every branch passes the same onClick.
     */
    override fun invoke(itemScope: c_2, composer: m_2, changed: Int) {
        when (index) {
            // The check (changed and 17) == 16 holds when bit 0 of changed is clear and bit 4 is
            // set. If it holds and y() is also true, only M() is called and no row is emitted.
            // Every branch repeats this test, so a new branch needs it too.
            0 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                // The arguments 0L, 54 and 8 are the same in every branch; only the title and
                // summary strings differ.
                AlertTriggers.SettingsRow(
                    "Alerts",
                    "Price, fees, network events. Quiet hours.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            1 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "Email alerts",
                    "Verify an address to get a minimal note when a watched wallet changes.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            2 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "Widget appearance",
                    "Per widget: solid, tinted, or minimal surface — and the light/dark flip.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            3 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "Bitcoin node",
                    "Point at your own mempool.space or Esplora — or stay on defaults.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            4 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "Tor",
                    "Route every lookup through Orbot. Hides your IP from the data sources.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            5 -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "Passcode",
                    "Ask for a code when Cairn opens. No biometrics — ever.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }

            else -> if ((changed and 17) == 16 && (composer as r_2).y()) {
                (composer as r_2).M()
            } else {
                AlertTriggers.SettingsRow(
                    "About Cairn",
                    "Read-only. Bitcoin only. No accounts. No telemetry.",
                    onClick,
                    0L,
                    composer,
                    54,
                    8
                )
            }
        }
    }
}
