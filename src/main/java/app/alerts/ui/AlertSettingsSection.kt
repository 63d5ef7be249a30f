/*
 * Draws an endpoint settings card from six untyped constructor slots, which Content casts to the
 * URL text, its change callback, the last probe result, a trust callback, the SettingsKey being
 * edited and a test callback. When kind is 1, it stacks a header with the key's label and default
 * value, a single-line URL field, a test button with the probe outcome beside it and, for
 * certificate results, a trust prompt. The caller owns the URL and the probe result, and the card
 * only reports edits, test taps and trust decisions back through the callbacks.
 */
package app.alerts.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.flow.SettingsSections
import app.settings.ProbeOk
import app.settings.ProbeResult
import app.settings.SettingsKey
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Composable content shared by one class; [kind] selects which: 0 is the alert form,
 * 1 an endpoint card with its connection test, any other value the widget price column.
 */
class AlertSettingsSection(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val kind: Int,
) {

    /**
     * The function-type casts check only the interface, not the parameter types, so a slot of the
     * wrong kind fails when its callback is invoked rather than at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        // Only kind 1 has a branch, so for any other value Content emits nothing.
        when (this.kind) {
            1 -> {
                val horizontalPadding = 16f
                val verticalPadding = 12f
                val modifier = Modifier
                // That is 16 dp left and right and 12 dp top and bottom.
                val paddedModifier = modifier.padding(horizontalPadding.dp, verticalPadding.dp)
                // A null URL shows as an empty field through orEmpty on the text field below.
                val urlText = first as String?
                val onUrlChange = second as (String) -> Unit
                // A null result means no test has run, so neither the result text nor a trust
                // prompt appears.
                val testResult = third as app.settings.ProbeResult?
                val onTrust = fourth as Function3<*, *, *, *>?
                val endpoint = fifth as SettingsKey
                val onTest = sixth as Function0<*>?
                val typography = AppTypography.typography
                val codeFont = AppTypography.mono
                // Card column
                Column(paddedModifier) {
                // Header row
                val centerVertically = Alignment.CenterVertically
                // The weighted column inside takes the width the row has left.
                Row(modifier, verticalAlignment = centerVertically) {
                // Label and default value, stacked
                Column(Modifier.weight(1.0f, true)) {
                val label = endpoint.label
                val titleStyle = MaterialTheme.typography.titleMedium
                Text(label, color = MaterialTheme.colorScheme.onSurface, style = titleStyle)
                // A key whose default is "x" shows "default: x" in the monospace font.
                val defaultText = "default: ".plus(endpoint.defaultValue)
                val smallStyle = typography.bodySmall
                val defaultStyle = smallStyle.copy(fontFamily = codeFont)
                Text(defaultText, color = AppColors.muted, style = defaultStyle)
                }
                }
                Spacer(modifier.height(10.dp))
                // URL input
                val fillWidth = Modifier.fillMaxWidth()
                val inputStyle = typography.bodyMedium.copy(fontFamily = codeFont)
                val accent = AppColors.accent
                val fieldColors = OutlinedTextFieldDefaults.colors(focusedBorderColor = accent, cursorColor = accent, unfocusedBorderColor = AppColors.border)
                // Each keystroke goes straight to onUrlChange, so the field shows only what the
                // caller passes back as first.
                OutlinedTextField(urlText.orEmpty(), onUrlChange, fillWidth, textStyle = inputStyle, placeholder = { Text("https://…") },
                    singleLine = true, colors = fieldColors)
                Spacer(modifier.height(8.dp))
                // Test button and its result
                Row(modifier, verticalAlignment = centerVertically) {
                // With a null onTest, the button still renders but a tap does nothing.
                TextButton({ onTest?.invoke() }) { SettingsSections.testConnectionLabel.Content() }
                // The spacer takes the free width between the button and the result.
                Spacer(fillWidth.weight(1.0f, false))
                // The 12 dp vertical padding value is reused as the start gap before the result.
                val resultModifier = modifier.padding(start = verticalPadding.dp)
                Box(resultModifier) {
                // Result kinds other than these two show no text here; the certificate cases are
                // drawn below.
                if (testResult is ProbeOk) {
                    val resultText = "✓ HTTP ".plus(testResult.httpCode)
                    val resultStyle = MaterialTheme.typography.bodySmall
                    Text(resultText, color = AppColors.success, style = resultStyle)
                } else if (testResult is ProbeResult.Failure) {
                    val resultText = "✗ ".plus(testResult.message)
                    val resultStyle = MaterialTheme.typography.bodySmall
                    Text(resultText, color = AppColors.danger, style = resultStyle)
                }
                }
                }
                // Certificate prompts: unknown issuer, or a certificate that changed since it was trusted
                val trust = onTrust as ((String, String, String) -> Unit)?
                if (testResult is ProbeResult.UntrustedCert) {
                    val fingerprint = testResult.fingerprintSha256
                    // The first-trust prompt passes false where the changed-certificate prompt
                    // below passes true.
                    endpoints.CertificateTrust.TrustPrompt("This server's certificate isn't signed by an authority Cairn recognises — normal for a self-hosted node. Check the fingerprint against your node before trusting it:",
                        fingerprint, "Trust this server", false, { trust?.invoke(testResult.host, fingerprint, testResult.subject) })
                } else if (testResult is ProbeResult.CertChanged) {
                    val fingerprint = testResult.fingerprintSha256
                    endpoints.CertificateTrust.TrustPrompt("This server's certificate has CHANGED since you trusted it. If you reinstalled or re-certified your node, check the new fingerprint against it. If you didn't, someone may be between you and your node — don't trust it.",
                        fingerprint, "Trust the new certificate", true, { trust?.invoke(testResult.host, fingerprint, testResult.subject) })
                }
                }
            }
        }
    }
}
