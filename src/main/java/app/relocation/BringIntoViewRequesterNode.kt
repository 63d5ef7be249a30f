/*
 * Modifier node that adds itself to its requester's shared list when attached and removes itself
 * on detach; auto-invalidation is switched off.
 */
package app.relocation

import androidx.compose.ui.Modifier

internal class BringIntoViewRequesterNode :
    Modifier.Node() {
    var requester: BringIntoViewRequesters? = null

    override val shouldAutoInvalidate: Boolean
        get() {
            return false
        }

    override fun onAttach() {
        // Remove first so the node is registered only once.
        requester?.requesters?.remove(this)
        requester?.requesters?.add(this)
    }

    override fun onDetach() {
        requester?.requesters?.remove(this)
    }
}
