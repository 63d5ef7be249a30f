package app.functions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.velvadex.PinnedWidget
import app.settings.SettingsRows
import app.theme.AppColors

/**
 * One Function3 serves eleven bodies chosen by kind, and content's type depends on kind. Kinds 7
 * and above never read changedArg. Receiver is cast only for kinds 0, 8, 10 and the else branch.
 * Any kind above 10 falls to else and must carry a List.
 * Only kinds 4 (the "Remove everything" row under More) and 6 (a pinned widget's row on the
 * widgets screen) are here; the others wait in ScreenContentLambda2OtherKinds.kt.
 */
class ScreenContentLambda2(@JvmField val content: Any?, @JvmField val kind: Int) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun Content() {
        when (kind) {
            4 -> {
                val danger = AppColors.danger
                val confirmState = content as MutableState<Boolean>
                // Nothing is checked here, so the action is built only once. A different
                // confirmState passed in later still reaches the first action.
                val clickAction = remember { { confirmState.value = true } }
                SettingsRows.ActionRow("Remove everything", "One action: every wallet, alert, and connection off this phone.", clickAction,
                        danger)
            }
            6 -> {
                val widget = content as PinnedWidget
                Row(Modifier.padding(horizontal = 16.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // Emits the weighted column inside the row
                    Column(Modifier.weight(1f)) {
                        val name = widget.label
                        Text(name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleMedium)
                        Spacer(Modifier.height(2.dp))
                        val numberText = "#" + widget.appWidgetId
                        val muted = AppColors.muted
                        Text(numberText, color = muted, style = MaterialTheme.typography.bodySmall)
                    }
                    // The column closes here, so "›" is a row child after the weighted column and sits
                    // at the far end.
                    Text("›", color = AppColors.muted, style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
    }
}
