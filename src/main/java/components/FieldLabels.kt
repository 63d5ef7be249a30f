/*
 * Draws a form field's label in muted colour with the theme's labelLarge style.
 */
package components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.theme.AppColors

/** The label above a form field. */
object FieldLabels {
    @Composable
    fun label(text: String) {
        Text(text, color = AppColors.textMuted, style = MaterialTheme.typography.labelLarge)
    }
}
