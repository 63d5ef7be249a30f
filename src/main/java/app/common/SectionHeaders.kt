package app.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** The small muted header above each group of the More list. */
object SectionHeaders {
    @Composable
    fun header(text: String) {
        Text(text.uppercase(), Modifier.padding(top = 16.dp, bottom = 4.dp), color = AppColors.textMuted, style = MaterialTheme.typography.labelMedium)
    }
}
