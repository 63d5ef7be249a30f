package stacks

import androidx.compose.runtime.Composable
import app.ui.fields.ChoiceChip

/**
 * The first chip of an alert form's stack filter: "Any stack", chosen while no stack is, which
 * makes the rule cover every stack. [kind] 3 is the only kind the tree builds.
 */
class StackFilterLambda(val kind: Int, val selectedId: String?, val onSelect: (Any?) -> Any?) {
    @Composable
    fun Content() {
        ChoiceChip("Any stack", selectedId == null) { onSelect(null) }
    }
}
