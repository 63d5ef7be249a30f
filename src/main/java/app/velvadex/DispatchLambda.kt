/*
 * Runs the body chosen by `branch`, reading its two captured values from `first` and `second` and,
 * in some branches, the call argument `p1`. The bodies cover layout placement, drawing over
 * content, drag and scroll deltas, choosing a size-animation spec, and cleanup on cancellation or
 * failure. Many branches set something up and return a DisposeAction or other disposer built from
 * the same `first`/`second` pair, so the caller must keep that return value to undo the setup
 * later. The casts are not checked against `branch`, so pairing a branch number with values of
 * other types throws ClassCastException.
 */
package app.velvadex

import adapters.Adapter
import android.content.Context
import android.os.CancellationSignal
import android.view.Choreographer
import android.view.View
import androidx.lifecycle.Lifecycle
import animation.ContentScope
import animation.SizeSpecHolder
import animation.SizeTransform
import animation.ZIndexNode
import channels.BufferedChannel
import channels.ChannelResults
import cleanup.NoOpDisposer
import collection.KeyedMap
import collections.ArrayHelpers
import collections.TrackerHelpers
import composables.ComposableBlock
import containers.ObjectVector
import controls.DeltaCallback
import controls.DeltaListener
import coroutines.Builders
import coroutines.FailedResult
import coroutines.Job
import coroutines.StartMode
import datastore.UpdateMessage
import drawing.DrawHelpers
import effects.DisposeAction
import effects.ErrorCallback
import errors.Checks
import futures.CompletableResult
import geometry.Offsets
import gestures.DeltaAccumulator
import gestures.DragDelta
import gestures.DragNode
import gestures.DragStopped
import gestures.DraggableNode
import gestures.GestureEvent
import gestures.Orientation
import gestures.ScrollScope
import gestures.ScrollingLogic
import graphics.Brush
import graphics.GenericOutline
import graphics.Path
import holders.ChannelHolder
import insets.WindowInsetsHolder
import inputs.InputRequest
import inputs.InputService
import interactions.Interaction
import interactions.InteractionSource
import items.ItemContent
import layout.Placeable
import layout.PlacementScope
import lazy.MeasuredLine
import motion.TransitionSync
import nodes.ContentDrawScope
import nodes.LocalValues
import packing.IntOffsets
import platform.CompositionLocals
import platform.CompositionWrapper
import platform.ConfigurationCallbacks
import platform.ContentLambda
import platform.FrameCallbacks
import platform.InputHost
import platform.InputSession
import platform.MemoryCallbacks
import platform.ViewConfig
import platform.ViewTreeOwners
import pointer.InputNode
import pointer.PointerChange
import popup.PopupDisposer
import popup.PopupLayout
import popup.PositionProvider
import ranges.RangeState
import registry.ItemRegistry
import runtime.ChoreographerClock
import runtime.FloatState
import runtime.FrameAwaiter
import runtime.LazyState
import runtime.StateValue
import scopes.ContextScope
import sliding.RangeOwner
import stopping.StopException
import textinput.Connection
import tracking.VelocityTracker
import transition.AnimationState
import transition.DeferredAnimation
import transition.FiniteSpec
import transition.Segment
import transition.Specs
import transition.Transition
import units.IntOffsetMath
import units.PackedSize
import units.Velocities
import vectors.FloatPairs
import velocity.AxisVelocityTracker
import viewcompat.InsetsAnimations
import viewcompat.ViewInsets
import workers.WorkerHandle
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Lambda

// Several one-argument lambdas merged into one class; `branch` selects the body that runs.
class DispatchLambda(
  @JvmField val branch: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? {
    when (branch) {
      0 -> {
        // `p1` is an item index; a value outside the list range throws from the list lookup
        // instead of being clamped.
        val index = (p1 as Number).toInt()
        return (first as ItemContent).invoke((second as List<*>)[index])
      }

      1 -> {
        val scope = p1 as PlacementScope
        val placeable = first as Placeable
        val zIndex = (second as ZIndexNode).zIndex.floatValue()
        // The placeable goes at the origin shifted by its own apparentOffset, using the z-index
        // read from the ZIndexNode at placement time.
        val position = IntOffsets.pack(0, 0)
        PlacementScope.prepare(scope, placeable)
        placeable.placeAt(IntOffsetMath.plus(position, placeable.apparentOffset), zIndex, null)

        return Unit
      }

      2 -> {
        val segment = p1 as Segment
        val targetSizes: KeyedMap = (first as ContentScope).targetSizes
        // Sizes are looked up by segment state, and a state with no recorded size counts as 0, so
        // an unmeasured initial state animates from a zero size.
        val initialSizeState = targetSizes.get(segment.initialState()) as StateValue?
        val initialSize = if (initialSizeState != null) (initialSizeState.value as PackedSize).packed else 0L
        var targetSize = 0L
        val targetSizeState = targetSizes.get(segment.targetState()) as StateValue?
        if (targetSizeState != null) {
          targetSize = (targetSizeState.value as PackedSize).packed
        }
        // The spec from the SizeTransform wins; when there is no transform, or it returns null for
        // this size pair, the spring fallback below is used instead.
        val sizeTransform = (second as SizeSpecHolder).sizeTransform.value as SizeTransform?
        if (sizeTransform != null) {
          val spec = sizeTransform.sizeAnimationSpec.invoke(PackedSize(initialSize), PackedSize(targetSize)) as FiniteSpec?
          if (spec != null) {
            return spec
          }
        }

        return Specs.spring(7, null)
      }

      3 -> {
        // The error callback runs first, and the channel is closed before the loop below drains
        // what is left in it.
        val cause = p1 as Throwable?
        (first as ErrorCallback).invoke(cause)

        val channel = (second as ChannelHolder).channel as BufferedChannel

        channel.close(cause, false)

        // Fail every update still waiting in the channel.
        do {
          // Each pass takes one queued message, and the loop stops on the first receive that
          // getOrNull turns into null. A null cause is replaced by a CancellationException, so
          // every drained ack still completes with a failure.
          val message = ChannelResults.getOrNull(channel.tryReceive())
          val handled = if (message != null) {
            val ack = (message as UpdateMessage).ack
            ack.completeWith(FailedResult(cause ?: CancellationException("DataStore scope was cancelled before updateData could complete"), false))

            Unit
          } else {
            null
          }
        } while (handled != null)

        return Unit
      }

      4 -> {
        val scope = first as ContextScope
        val transition = second as Transition
        Builders.launch(scope, null, StartMode.UNDISPATCHED, TransitionSync(transition, null), 1)

        return NoOpDisposer(1)
      }

      5 -> {
        val parent = first as Transition
        val child = second as Transition
        // The child is registered with the parent now; the DisposeAction built from the same pair
        // is what the caller runs to undo it.
        parent.childTransitions.add(child)

        return DisposeAction(5, parent, child)
      }

      6 -> {
        // Nothing is registered here; only the disposer for the pair is created.
        return DisposeAction(6, first as Transition, second as DeferredAnimation)
      }

      7 -> {
        val transition = first as Transition
        val animation = second as AnimationState
        transition.animations.add(animation)

        return DisposeAction(7, transition, animation)
      }

      8 -> {
        (first as CancellationSignal).cancel()
        (second as Job).cancel(null)

        return Unit
      }

      9 -> {
        val scope = p1 as ContentDrawScope
        // Content is drawn first so that the outline path is painted on top of it.
        scope.drawContent()
        DrawHelpers.drawPath(scope, (first as GenericOutline).path, second as Brush, 0f, null, 60)

        return Unit
      }

      10 -> {
        val scope = p1 as ContentDrawScope
        scope.drawContent()
        // Same as the outline branch, but with a ready Path instead of an outline.
        DrawHelpers.drawPath(scope, first as Path, second as Brush, 0f, null, 60)

        return Unit
      }

      11 -> {
        (first as InteractionSource).tryEmit(second as Interaction)

        return Unit
      }

      12 -> {
        (first as InputNode).pending.remove(second as GestureEvent)

        return Unit
      }

      13 -> {
        val change = p1 as PointerChange
        val tracker = first as VelocityTracker
        val yTracker = tracker.yTracker as AxisVelocityTracker
        val xTracker = tracker.xTracker as AxisVelocityTracker

        // The new change is recorded before the velocity is computed, so the last pointer event
        // counts toward the fling.
        TrackerHelpers.addChange(tracker, change)

        val node = second as DragNode
        // The ceiling comes from the view configuration seen by the node and is used for both
        // axes.
        val maxFlingVelocity = (LocalValues.currentValueOf(node, CompositionLocals.localViewConfiguration) as ViewConfig).maximumFlingVelocity
        val maximumVelocity = FloatPairs.pack(maxFlingVelocity, maxFlingVelocity)

        // Zero, negative and NaN maxima all fail the `> 0f` test and are rejected.
        if (!(Velocities.x(maximumVelocity) > 0f) || !(Velocities.y(maximumVelocity) > 0f)) {
          Checks.illegalState("maximumVelocity should be a positive value. You specified=" + Velocities.describe(maximumVelocity))
          throw NullPointerException()
        }

        // don't take velocity values larger than max fling velocity
        val velocity = FloatPairs.pack(
          xTracker.calculateVelocity(Velocities.x(maximumVelocity)),
          yTracker.calculateVelocity(Velocities.y(maximumVelocity)),
        )

        // Both axis buffers and the timestamp are reset so the next drag starts with no samples
        // from this one.
        ArrayHelpers.fill(xTracker.samples, null)
        xTracker.index = 0
        ArrayHelpers.fill(yTracker.samples, null)
        yTracker.index = 0
        tracker.lastTimestamp = 0L

        val channel = node.channel
        if (channel != null) {
          // A NaN velocity on either axis becomes 0: a NaN x with a y of 800 sends DragStopped
          // with (0, 800).
          val stopVelocity = FloatPairs.pack(
            if (java.lang.Float.isNaN(Velocities.x(velocity))) 0f else Velocities.x(velocity),
            if (!java.lang.Float.isNaN(Velocities.y(velocity))) Velocities.y(velocity) else 0f,
          )
          // Without a channel the tracker is still reset, but no stop event is sent.
          channel.trySend(DragStopped(stopVelocity))
        }

        return Unit
      }

      14 -> {
        val event = p1 as DragDelta
        val callback = first as DeltaCallback
        val node = second as DraggableNode
        val delta = event.delta
        // Reversed nodes flip the delta's sign and orientation picks the axis: a delta of (3, 5)
        // on a reversed vertical node gives an amount of -5.
        val directed = Offsets.times(if (node.reverseDirection) -1.0f else 1.0f, delta)
        val amount = if (node.orientation == Orientation.Vertical) Offsets.y(directed) else Offsets.x(directed)

        // Kind 0 forwards the amount to a listener unchanged; any other kind scales it through the
        // RangeState, writes it as the owner's position and zeroes the owner's offset.
        when (callback.kind) {
          0 -> (callback.target as DeltaListener).onDelta(amount)
          else -> {
            val state = callback.target as RangeState
            val owner = state.owner as RangeOwner
            val scaled = state.scale(amount)
            val ownerState = owner.state
            (ownerState.position as FloatState).setFloat(scaled)
            (ownerState.offset as FloatState).setFloat(0.0f)
          }
        }

        return Unit
      }

      15 -> {
        val event = p1 as DragDelta
        val scope = first as ScrollScope
        val logic = second as ScrollingLogic
        val delta = event.delta
        val axisDelta = if (logic.orientation == Orientation.Horizontal) {
          Offsets.copy(delta, 0.0f, 1)
        } else {
          Offsets.copy(delta, 0.0f, 2)
        }

        val scopeLogic = scope.logic
        // latestSource is set to 1 before it is read, so the overscroll call below receives this
        // value.
        scopeLogic.latestSource = 1
        val overscroll = scopeLogic.overscroll

        // Overscroll handles the delta only when it exists and the state can scroll in at least
        // one direction; otherwise the delta goes straight to nested-scroll dispatch.
        if (overscroll != null && (scopeLogic.scrollableState.canScrollForward() || scopeLogic.scrollableState.canScrollBackward())) {
          overscroll.applyToScroll(axisDelta, scopeLogic.latestSource, scopeLogic.performScroll)
        } else {
          ScrollingLogic.dispatchScroll(scopeLogic, scopeLogic.nestedScrollScope, axisDelta, 1)
        }

        return Unit
      }

      16 -> {
        (p1 as Number).toLong()
        val accumulator = first as DeltaAccumulator
        // The pending amount is read and zeroed before the consumer runs, so a later flush does
        // not send it again.
        val pending = accumulator.pending

        accumulator.pending = 0.0f

        @Suppress("UNCHECKED_CAST")
        (second as (Any?) -> Any?).invoke(pending)

        return Unit
      }

      17 -> {
        val holder = first as WindowInsetsHolder
        val view = second as View
        val listener = holder.insetsListener

        // Listeners are installed only on the first access; accessCount counts users, so a call
        // made while the count is 1 only raises it to 2. The DisposeAction receives the same
        // holder and view.
        if (holder.accessCount == 0) {
          ViewInsets.setListener(view, listener)

          // Insets are requested right away only for a view that is already attached to a window.
          if (view.isAttachedToWindow) {
            view.requestApplyInsets()
          }

          view.addOnAttachStateChangeListener(listener)
          InsetsAnimations.setCallback(view, listener)
        }

        holder.accessCount++

        return DisposeAction(8, holder, view)
      }

      18 -> {
        val popup = first as PopupLayout
        // The provider is set before updatePosition so that the position is recomputed with it.
        popup.setPositionProvider(second as PositionProvider)
        popup.updatePosition()

        return PopupDisposer()
      }

      19 -> {
        val registry = first as ItemRegistry
        @Suppress("UNCHECKED_CAST")
        val items = registry.items as MutableCollection<Any?>
        val item = second
        // The item is added when the effect starts; the pair is handed to the returned
        // DisposeAction.
        items.add(item)

        return DisposeAction(9, registry, item)
      }

      20 -> {
        val scope = p1 as PlacementScope
        val lines = first as ArrayList<*>
        val lineCount = lines.size

        // Lines are placed in list order, and within a line each placeable reads its x and y from
        // placeableOffsets at index*2 and index*2+1.
        for (lineIndex in 0 until lineCount) {
          val line = lines[lineIndex] as MeasuredLine
          val placeables = line.placeables
          val isVertical = line.isVertical

          // Int.MIN_VALUE in layoutSize marks a line that has not been positioned, and placing
          // such a line throws.
          if (line.layoutSize == Int.MIN_VALUE) {
            throw IllegalArgumentException("position() should be called first")
          }

          val placeableCount = placeables.size
          for (index in 0 until placeableCount) {
            val placeable = placeables[index] as Placeable
            val offsets = line.placeableOffsets
            val offsetIndex = index * 2
            var offset = IntOffsets.pack(offsets[offsetIndex], offsets[offsetIndex + 1])

            // Mirror the offset along the main axis for reversed layouts.
            if (line.reverseLayout) {
              // With layoutSize 100, a vertical placeable at y 10 with height 20 moves to y 70
              // while x stays; horizontal lines mirror x against the width the same way.
              offset = IntOffsets.pack(
                if (isVertical) {
                  (offset shr 32).toInt()
                } else {
                  line.layoutSize - (offset shr 32).toInt() - (if (isVertical) placeable.height else placeable.width)
                },
                if (isVertical) {
                  line.layoutSize - (offset and 0xffffffffL).toInt() - (if (isVertical) placeable.height else placeable.width)
                } else {
                  (offset and 0xffffffffL).toInt()
                },
              )
            }

            // visualOffset is added after mirroring, so the visual offset itself is not reversed.
            val position = IntOffsetMath.plus(offset, line.visualOffset)

            // Vertical lines use plain placement with a layer, and horizontal lines use relative
            // placement with a layer.
            if (isVertical) {
              PlacementScope.placeWithLayer(scope, placeable, position)
            } else {
              PlacementScope.placeRelativeWithLayer(scope, placeable, position)
            }
          }
        }

        (second as LazyState).value

        return Unit
      }

      21 -> {
        val context = first as Context
        val applicationContext = context.applicationContext
        val callbacks = second as ConfigurationCallbacks
        // Callbacks are registered on the application context, while the DisposeAction receives
        // the original context together with the callbacks.
        applicationContext.registerComponentCallbacks(callbacks)

        return DisposeAction(10, context, callbacks)
      }

      22 -> {
        val context = first as Context
        val applicationContext = context.applicationContext
        val callbacks = second as MemoryCallbacks
        applicationContext.registerComponentCallbacks(callbacks)

        return DisposeAction(11, context, callbacks)
      }

      23 -> {
        val service = first as InputService
        val host = second as InputHost
        // The host is wrapped in an Adapter and paired with the service in a new session; nothing
        // is started here.
        val adapter = Adapter(host, 17)

        return InputSession(service, adapter)
      }

      24 -> {
        val session = first as InputSession

        // Marking the session disposed, releasing each live connection's request and clearing the
        // list all happen while holding the session lock.
        synchronized(session.lock) {
          session.disposed = true

          val requests: ObjectVector = session.requests
          val size = requests.size
          // The do-while needs at least one element, hence the size check; references whose
          // connection has been collected are skipped.
          if (size > 0) {
            val content = requests.content
            var index = 0

            do {
              val connection = (content[index] as WeakReference<*>).get() as Connection?
              if (connection != null) {
                val request: InputRequest? = connection.request
                if (request != null) {
                  connection.release(request)
                  connection.request = null
                }
              }
            } while (++index < size)
          }

          session.requests.clear()
        }

        (second as InputHost).owner.service.stopInput()

        return Unit
      }

      25 -> {
        val frameCallbacks = first as FrameCallbacks
        val callback = second as FrameAwaiter

        // Removal holds the same lock that guards the callback list.
        synchronized(frameCallbacks.lock) {
          frameCallbacks.callbacks.remove(callback)
        }

        return Unit
      }

      26 -> {
        ((first as ChoreographerClock).choreographer as Choreographer).removeFrameCallback(second as FrameAwaiter)

        return Unit
      }

      27 -> {
        val owners = p1 as ViewTreeOwners
        val content = second as Function2<*, *, *>
        val wrapper = first as CompositionWrapper

        // A disposed wrapper ignores new owners entirely.
        if (!wrapper.disposed) {
          val lifecycle = owners.lifecycleOwner.lifecycle

          wrapper.lastContent = content

          // The first call records the lifecycle and registers the wrapper as an observer without
          // setting content; later calls set content right away once the lifecycle is at least
          // CREATED and do nothing below that.
          if (wrapper.addedToLifecycle == null) {
            wrapper.addedToLifecycle = lifecycle
            lifecycle.addObserver(wrapper)
          } else if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
            val composition = wrapper.original
            val block = ContentLambda(wrapper, content, 1)
            composition.setContent(ComposableBlock(true, -2000640158, block))
          }
        }

        return Unit
      }

      28 -> {
        // Only the call that flips the flag from false to true sends, so this flag lets at most
        // one Unit into the channel.
        if ((first as AtomicBoolean).compareAndSet(false, true)) {
          (second as BufferedChannel).trySend(Unit)
        }

        return Unit
      }

      else -> {
        // Every branch value not listed above lands here. A StopException's reason is stored only
        // while stopReason still equals -256, so the first stored reason is kept; the result is
        // cancelled for every cause, null included.
        val cause = p1 as Throwable?

        if (cause is StopException) {
          val worker = first as WorkerHandle
          worker.stopReason.compareAndSet(-256, cause.reason)
        }

        (second as CompletableResult).cancel(false)

        return Unit
      }
    }
  }
}
