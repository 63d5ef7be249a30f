/*
 * Routes drag callbacks through nested views: each DropTargetView remembers in parentTarget the
 * descendant under the drag point and passes started, entered, exited, location and ended
 * callbacks on to it. onDragLocation is the only place the target changes. It keeps the old target
 * while the point stays inside it and otherwise searches the descendants. Each change sends enter
 * and exit callbacks.
 */
package ui.dragdrop

import android.view.DragEvent
import app.cairn.util.PointHelper
import app.widget2.WidgetHitTest
import base.DropTargetBase
import events.CounterHolder
import traversal.DragManager
import traversal.DragSource
import traversal.DropTarget

/**
 * Forwards drag events to the descendant target that currently lies under the drag position.
 */
class DropTargetView : DropTargetBase(), DropTarget, DragSource {

    /**
     * The descendant now under the drag point; null when there is none, after an exit or after
     * reset.
     */
    var parentTarget: DropTargetView? = null

    fun onDragStarted(holder: CounterHolder): Boolean =
        parentTarget?.onDragStarted(holder) ?: false

    fun onDragEntered(holder: CounterHolder) {
        parentTarget?.onDragEntered(holder)
    }

    fun onDragExited(holder: CounterHolder) {
        parentTarget?.onDragExited(holder)
        // Cleared after forwarding, so the next location event starts a new search instead of
        // reusing a stale target.
        parentTarget = null
    }

    fun onDragLocation(holder: CounterHolder) {
        val oldParent = parentTarget
        val hit = oldParent?.let {
            val ev = holder.event as DragEvent
            WidgetHitTest.containsPoint(it, PointHelper.of(ev.x, ev.y))
        } ?: false
        // A search runs only when the point has left the old target, or there was none, and the
        // node is attached; otherwise the result is null.
        val newParent = if (hit) oldParent
        else if (node.isAttached) {
            // Search the descendants for the first target under the drag position.
            var match: DropTarget? = null
            DragManager.findTarget(this) { child ->
                val ev = holder.event as DragEvent
                val inside = child is DropTargetView &&
                    WidgetHitTest.containsPoint(child, PointHelper.of(ev.x, ev.y))
                if (inside) match = child
                // Returns false for a child that contains the point, with match then holding that
                // child.
                !inside
            }
            match as DropTargetView?
        } else null

        if (newParent != null && oldParent == null) {
            newParent.onDragEntered(holder)
            newParent.onDragLocation(holder)
        } else if (newParent == null && oldParent != null) {
            oldParent.onDragExited(holder)
        } else if (newParent != oldParent) {
            newParent?.onDragEntered(holder)
            newParent?.onDragLocation(holder)
            oldParent?.onDragExited(holder)
        } else newParent?.onDragLocation(holder)

        parentTarget = newParent
    }

    fun onDragEnded(holder: CounterHolder) {
        parentTarget?.onDragEnded(holder)
    }

    override val targetKey: Any get() = DragPlaceholder

    override fun reset() {
        parentTarget = null
    }
}
