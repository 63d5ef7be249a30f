package app.alerts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

/** The label of the lock screen's button. */
object UnlockButtonContent {

    @Composable
    fun Content() {
        Text(
            "Unlock",
            fontWeight = FontWeight.Medium,
        )
    }
}
