/*
 * Lazy-list item body that draws rows[index] as an activity card with the shared highlighted flag,
 * and skips the work when recomposition allows it.
 */
package app.wallet

import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.ComposerImpl
import ui.lazylist.ItemScope
import walletui.WalletCards

/** Draws the activity row at the given index of [rows]. */
class ActivityItemLambda(
    @JvmField val rows: ArrayList<ActivityRow>,
    @JvmField val highlighted: Boolean,
) : Lambda<Unit>(4), (ItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: ItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller left the scope bits unset, dirty gets 4 if the scope changed and 2 if
        // not; the index check below likewise adds 32 or 16.
        if ((changed and 6) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).changed(scope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as ComposerImpl).changed(index)) 32 else 16
        }

        // Skipping needs the masked dirty value to equal 146, which takes the 0x80 bit from
        // changed plus both unchanged bits.
        if ((dirty and 0x93) == 146 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val row = rows[index]
            val impl = composer as ComposerImpl
            impl.startReplaceGroup(-1856483975)
            WalletCards.activityRow(row, highlighted, impl, 0)
            impl.end(false)
        }
    }
}
