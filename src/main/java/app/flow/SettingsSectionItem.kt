/*
 * Shows one settings row by passing a fixed title, a fixed summary and the stored click handler to
 * AlertTriggers.SettingsRow. The index alone picks the strings: 0 through 5 map to six fixed rows,
 * and every other value, including negatives, gets the about row. The handler is passed on
 * unchanged, so the caller decides what each row does when clicked.
 */
package app.flow

import androidx.compose.runtime.Composable
import app.components.AlertTriggers

/** A settings row; [index] picks its title and summary, [onClick] is handed to the row. */
internal class SettingsSectionItem(
    private val onClick: () -> Unit,
    private val index: Int
) {
    @Composable
    fun Content() {
        // The index is fixed at construction, so a given instance shows the same row on every
        // composition.
        when (index) {
            0 -> {
                // Only the title and summary strings differ between the branches.
                AlertTriggers.SettingsRow(
                    "Alerts",
                    "Price, fees, network events. Quiet hours.",
                    onClick,
                )
            }

            1 -> {
                AlertTriggers.SettingsRow(
                    "Email alerts",
                    "Verify an address to get a minimal note when a watched wallet changes.",
                    onClick,
                )
            }

            2 -> {
                AlertTriggers.SettingsRow(
                    "Widget appearance",
                    "Per widget: solid, tinted, or minimal surface — and the light/dark flip.",
                    onClick,
                )
            }

            3 -> {
                AlertTriggers.SettingsRow(
                    "Bitcoin node",
                    "Point at your own mempool.space or Esplora — or stay on defaults.",
                    onClick,
                )
            }

            4 -> {
                AlertTriggers.SettingsRow(
                    "Tor",
                    "Route every lookup through Orbot. Hides your IP from the data sources.",
                    onClick,
                )
            }

            5 -> {
                AlertTriggers.SettingsRow(
                    "Passcode",
                    "Ask for a code when Cairn opens. No biometrics — ever.",
                    onClick,
                )
            }

            else -> {
                // Example: an index of 6, 42 or -1 lands here, because no range check comes first.
                AlertTriggers.SettingsRow(
                    "About Cairn",
                    "Read-only. Bitcoin only. No accounts. No telemetry.",
                    onClick,
                )
            }
        }
    }
}
