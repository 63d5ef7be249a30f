package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.components.AlertTriggers

/** A More row that acts rather than opens a page: its title in [color]. */
object SettingsRows {
    @Composable
    fun ActionRow(title: String, summary: String, onClick: () -> Unit, color: Color) {
        AlertTriggers.SettingsRow(title, summary, onClick, color)
    }
}
