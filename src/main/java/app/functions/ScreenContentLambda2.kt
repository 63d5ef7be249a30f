package app.functions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.settings.SettingsRows
import app.theme.AppColors

/**
 * One Function3 serves eleven bodies chosen by kind, and content's type depends on kind. Kinds 7
 * and above never read changedArg. Receiver is cast only for kinds 0, 8, 10 and the else branch.
 * Any kind above 10 falls to else and must carry a List.
 * Only kind 4 (the "Remove everything" row under More) is here; the others wait in
 * ScreenContentLambda2OtherKinds.kt.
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
        }
    }
}
