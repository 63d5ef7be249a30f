/*
 * Shows release notes in a modal bottom sheet: a title, then for each note its version name and a
 * bullet line per highlight, then a button. The sheet holds no visibility state of its own, so the
 * caller decides whether it is composed, and both dismiss paths report back through the same
 * callback.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.releasenotes.ReleaseNote
import app.theme.AppColors
import app.theme.Spacing

/** The release notes, newest first, in a bottom sheet; closing it in any way calls [onDismiss]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReleaseNotesSheet(notes: List<ReleaseNote>, onDismiss: () -> Unit) {
    // skipPartiallyExpanded opens the sheet fully expanded, with no half-height stop.
    // onDismissRequest fires when the user swipes the sheet away, taps the scrim or presses back.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = AppColors.surface,
    ) {
        Column(
            Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(Spacing.lg),
            verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        ) {
            Text("What's new", color = AppColors.textPrimary, style = MaterialTheme.typography.titleLarge)
            // Notes are drawn in the order given, because nothing here sorts them.
            for (note in notes) {
                Text(note.versionName, color = AppColors.textPrimary, style = MaterialTheme.typography.titleMedium)
                for (line in note.highlights) {
                    Text("\u2022 $line", color = AppColors.textMuted, style = MaterialTheme.typography.bodyMedium)
                }
            }
            // The button calls onDismiss directly and does not animate the sheet closed. The sheet
            // stays until the caller stops composing it.
            Button(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(AppColors.accent, AppColors.onAccent),
            ) { Text("Got it") }
        }
    }
}
