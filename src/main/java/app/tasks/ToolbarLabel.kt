/*
 * Turns a fixed menu id into an Android framework string resource and reads its text from the
 * Context in the current composition. The lookup sits inside a replaceable group, which is closed
 * before the text is returned.
 */
package app.tasks

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.LocalContext

/** Resolves the label of a text menu action: 1 cut, 2 copy, 3 paste, 4 select all. */
class ToolbarLabel(val id: Int) : Function2<Composer, Int, String> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int): String {
        composer.startReplaceableGroup(-1451087197)
        // An id outside 1 to 4 throws NullPointerException before the Context is read.
        val resId = when (id) {
            1 -> android.R.string.cut
            2 -> android.R.string.copy
            3 -> android.R.string.paste
            4 -> android.R.string.selectAll
            else -> throw NullPointerException()
        }
        composer.consume(AndroidCompositionLocals_androidKt.a)
        val text = composer.consume(LocalContext).resources.getString(resId)
        composer.endReplaceableGroup()
        return text
    }
}
