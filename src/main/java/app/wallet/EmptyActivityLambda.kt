/*
 * Shows one muted explanatory line for an empty activity list, with the wording picked by
 * isUnloaded.
 */
package app.wallet

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

class EmptyActivityLambda(
    @JvmField val isUnloaded: Boolean,
) {
    @Composable
    fun Content() {
        // True explains that the address history is unavailable, so the list and cost basis are
        // off while balance and alerts still work; false says there is no activity yet.
        val text = if (isUnloaded) {
            "The full history for this address isn't available here, so the activity list and cost basis are off. Balance and alerts still work."
        } else {
            "No activity yet. It lands here once the wallet has history."
        }
        val style = MaterialTheme.typography.bodyMedium
        val color = AppColors.muted
        Text(
            text, Modifier.padding(top = 4.dp), color, style = style,
        )
    }
}
