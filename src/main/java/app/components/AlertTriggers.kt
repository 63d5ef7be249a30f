/*
 * Builds the rows of the More list: a full-width clickable row with a text column that takes the
 * free width and a chevron at the end.
 */
package app.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/** The rows of the More list. */
object AlertTriggers {
    /** A row that opens a page: [title] (in [titleColor]) over [summary], and a chevron. */
    @Composable
    fun SettingsRow(title: String, summary: String, onClick: () -> Unit, titleColor: Color = AppColors.textPrimary) {
        // clickable comes before padding, so the 12 dp above and below the text also take the tap.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the texts all the width the chevron leaves, keeping the chevron at
            // the row's end.
            Column(Modifier.weight(1f)) {
                Text(title, color = titleColor, style = MaterialTheme.typography.titleMedium)
                Text(summary, color = AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
            }
            Text("›", color = AppColors.textMuted, style = MaterialTheme.typography.titleMedium)
        }
    }
}
