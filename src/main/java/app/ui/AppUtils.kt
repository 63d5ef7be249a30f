/*
 * Two composable text helpers share AppColors.textPrimary and differ only in typography:
 * bodyMedium for running text, and titleMedium in semibold for headings.
 */
package app.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppColors

/** The About page's running text and its section titles. */
object AppUtils {
    @Composable
    fun bodyText(text: String) {
        Text(text, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
    }

    @Composable
    fun sectionTitle(text: String) {
        Text(text, color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
    }
}
