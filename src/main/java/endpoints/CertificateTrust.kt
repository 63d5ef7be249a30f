package endpoints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/** The trust-on-first-use prompt of the "Bitcoin node" page's endpoint cards. */
object CertificateTrust {
    /** Asks whether to trust [fingerprint]; [danger] marks a certificate that changed. */
    @Composable
    fun TrustPrompt(text: String, fingerprint: String, action: String, danger: Boolean, onTrust: () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text, color = if (danger) AppColors.danger else AppColors.textMuted, style = MaterialTheme.typography.bodySmall)
            Text(fingerprint, style = MaterialTheme.typography.bodySmall.copy(fontFamily = AppTypography.mono))
            TextButton(onClick = onTrust) { Text(action, color = if (danger) AppColors.danger else AppColors.accent) }
        }
    }
}
