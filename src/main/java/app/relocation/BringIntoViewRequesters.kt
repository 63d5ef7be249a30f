/*
 * Holds the modifier nodes registered with it, and passes each one with the optional rect to
 * NwcHelpers.syncIfEnabled in list order.
 */
package app.relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import space.cairn.nwc.NwcHelpers

internal class BringIntoViewRequesters {
    val requesters = mutableVectorOf<BringIntoViewRequesterNode>()

    /**
     * When no nodes are registered, this returns without doing anything.
     */
    suspend fun bringIntoView(
        point: Rect?
    ) {
        requesters.forEach { requester ->
            NwcHelpers.syncIfEnabled(
                source = requester,
                requestRect = point
            )
        }
    }
}
