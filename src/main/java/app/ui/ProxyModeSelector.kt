package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.settings.ProxyMode
import app.theme.AppColors

/** The Tor page's mode picker: off, Orbot's port, or a SOCKS proxy of the user's. */
@Composable
fun ProxyModeSelector(mode: ProxyMode, onChange: (ProxyMode) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (option in ProxyMode.entries) {
            val label = when (option) {
                ProxyMode.OFF -> "Off"
                ProxyMode.TOR -> "Tor"
                ProxyMode.CUSTOM -> "Custom"
            }
            FilterChip(selected = option == mode, onClick = { onChange(option) }, label = { Text(label) })
        }
    }
}

/** The app's outlined field colours: accent when focused, hairline otherwise. */
@Composable
fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = AppColors.accent,
    cursorColor = AppColors.accent,
    unfocusedBorderColor = AppColors.border,
)
