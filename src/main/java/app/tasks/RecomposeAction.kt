/*
 * Wraps a PinnedWidgetStore.render call as a two-argument function, so it can be run again with a
 * new composer and the stored owner and changed values.
 */
package app.tasks

import app.compose.Composer
import app.compose.CoroutineContextHelper
import app.ui.ElementModifier

class RecomposeAction(private val owner: ElementModifier, private val flags: Int, private val changed: Int) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        // The low bit of flags is forced on before updateChangedFlags, and the Int argument is not
        // read.
        PinnedWidgetStore.render(owner, composer, CoroutineContextHelper.updateChangedFlags(flags or 1), changed)
    }
}
