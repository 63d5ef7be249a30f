package app.alerts.ui

import space.cairn.codec.ActionThunk
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import components.FormComponents
import space.cairn.domain.stack.StackDefinition

/**
 * This draws one stack chip for each index that StackRowLambda passes, with the index bounded by
 * the same list's size.
 */
class StackItemLambda(
    val stacks: List<StackDefinition>,
    val selectedId: String?,
    val onSelect: (Any?) -> Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?
    ): Any? {
        val itemScope = p1 as LazyItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val flags = (p4 as Number).toInt()
        // Record whether the index changed unless the caller already did.
        val dirty = if ((flags and 0x30) == 0) {
            // 32 marks the index as changed and 16 as the same. When the caller has already set
            // either bit, that bit is kept.
            flags or if ((composer as ComposerImpl).changed(index)) 32 else 16
        } else {
            flags
        }
        // Skipping needs the index marked the same, the 128 bit set, no forced recomposition, and
        // a composer that allows skipping.
        if (((dirty and 0x91) == 144) && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val definition = stacks[index]
            val label = definition.name
            val isSelected = selectedId == definition.id
            val composed = composer as ComposerImpl
            composed.startReplaceGroup(-127923997)
            val callback = onSelect
            // Uses or, not ||, so both changed() calls always run. Each call reads a composition
            // slot, and cutting one short would shift every later slot.
            val changed = composed.changed(callback) or composed.changed(definition)
            var remembered = composed.rememberedValue()
            if (changed || (remembered == Composer.Empty)) {
                remembered = ActionThunk(3, callback, definition)
                composed.updateRememberedValue(remembered)
            }
            val onClick = remembered as () -> Any?
            composed.end(false)
            FormComponents.stackChip(
                label,
                isSelected,
                onClick,
                composed,
                0,
            )
        }
        return Unit
    }
}
