package app.wallet

import androidx.compose.foundation.layout.b_2
import material.Texts
import material.Typography
import material.TypographyLocals
import runtime.Composer
import runtime.ComposerImpl
import app.theme.AppColors
import ui.Modifiers
import ui.lazylist.ItemScope

class EmptyActivityLambda(
    @JvmField val isUnloaded: Boolean,
) : (ItemScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: ItemScope,
        composer: Composer,
        changed: Int,
    ) {
        // Skipped only when the scope is marked unchanged, the force bit is clear and the composer
        // is skipping.
        if ((changed and 0x11) == 16 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            // isUnloaded means history can't be shown, so the message also covers cost basis.
            // Otherwise the wallet simply has no events yet.
            val text = if (isUnloaded) {
                "The full history for this address isn't available here, so the activity list and cost basis are off. Balance and alerts still work."
            } else {
                "No activity yet. It lands here once the wallet has history."
            }
            val local = TypographyLocals.localTypography
            val style = ((composer as ComposerImpl).consume(local) as Typography).bodyMedium
            val color = AppColors.muted
            Texts.text(
                text, b_2.j(Modifiers.empty, 0.0f, 4f, 0.0f, 0.0f, 13), color, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, style, composer, 48, 0, 65528,
            )
        }
    }
}
