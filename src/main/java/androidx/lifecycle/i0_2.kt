/*
 * Bundles twenty-two suspend lambda bodies into one class whose constructors record a case number
 * in a_2 and the captured values in c, d, e and f. A caller invokes an instance with a receiver
 * and a continuation. invoke calls create to build a fresh instance holding the same captures plus
 * the receiver, then runs invokeSuspend on it with Unit. invokeSuspend switches on a_2 and resumes
 * each body from the label kept in b, saving locals into c, d and e before every suspension so
 * they are still there on the next call. The bodies cover mutex-guarded blocks, scroll capture,
 * back progress, worker foreground and constraint handling, indicator loading and refresh,
 * transition seeking, flow sharing, bring-into-view scrolling, onchain fetches, latest-only runs,
 * screen receivers, widget errors and a timeout watchdog.
 */
package androidx.lifecycle

import android.content.Context
import android.graphics.Rect
import android.view.ScrollCaptureSession
import androidx.work.impl.workers.ConstraintTrackingWorker
import animation.Animatable
import animation.AnimationKt
import animation.AnimationSpec
import animation.MutatorMutexKt
import animation.ReceiverCallback
import animation.SeekAnimation
import animation.SeekLambda
import animation.TransitionState
import backhandler.BackHandlerState
import backhandler.ProgressStartLambda
import backprogress.OnBackInstance
import base.Pair
import base.ResultFailure
import base.ResultKt
import base.Unit
import capture.ComposeScrollCaptureCallback
import channels.Channel
import clock.SystemClock
import collections.ArraysKt
import collections.IterablesKt
import collections.MapsKt
import commands.CommandPredicate
import concurrency.CoroutineScope
import concurrency.Coroutines
import concurrency.Deferred
import coroutines.Continuation
import dispatch.MainDispatcherLoader
import duration.DurationUnit
import duration.Durations
import durations.DurationConversions
import effects.ReceiverBlock
import errors.NoWhenBranchMatchedException
import flow.ChannelAsFlow
import flow.CommandTransformLambda
import app.flow2.Flow
import flow.FlowCollector
import flow.FlowKt
import flow.MutableSharedFlow
import flow.PositiveCountPredicate
import flow.SharingCommand
import flow.SharingStarted
import flow.SharingStartedDefaults
import flow.WrappedFlow
import flowimpl.AbstractSharedFlow
import flowops.FilteredFlow
import functions.Function1
import functions.Function2
import futures.Futures
import geometry.IntRect
import gestures.BringIntoViewSpec
import gestures.ContentInViewNode
import gestures.UpdatableAnimationState
import graphics.RectConversions
import http.RequestBuilder
import http.WorkConstraintsTracker
import httpcall.RealCall
import indicators.HashRibbonIndicator
import indicators.Indicator
import indicators.IndicatorRequest
import indicators.IndicatorType
import indicators.Ma200wIndicator
import indicators.MayerIndicator
import indicators.MvrvZIndicator
import indicators.NuplIndicator
import indicators.PuellIndicator
import indicators.RealisedPriceIndicator
import indicators.ReserveRiskIndicator
import indicators.RhodlIndicator
import indicators.SoprIndicator
import indicators.TimeRange
import input.PointerInputScope
import intrinsics.CoroutineSingletons
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import latest.RunningBlock
import locks.Mutex
import locks.MutexImpl
import mutation.MutatePriority
import refresh.RefreshJob
import repository.DefaultRefresher
import repository.IndicatorFlow
import repository.IndicatorRepository
import room.RoomDatabase
import runtime.MutableState
import runtime.State
import selection.DragHandler
import selection.DragState
import shared.AsyncBlockLambda
import shared.CallbackLambda
import shared.FrameCallbackLambda
import shared.ScopeBlockLambda
import shared.Strings
import shared.SuspendBlock
import space.cairn.data.sources.onchain.OnchainSource
import suspendbase.SuspendLambda
import tasks.ForegroundUpdateTask
import text.NumbersKt
import text.StringsKt
import transition.TransitionTarget
import util.FutureUtils
import widget.BlockTimeoutException
import widget.GlanceAppWidget
import widget.ScreenReceiver
import widget.SessionScope
import widget.TimeoutTracker
import work.ForegroundInfo
import work.ListenableWorker
import work.Logger
import work.TracedCallable
import workconstraints.ConstraintsKt
import workfutures.SettableFuture
import workimpl.WorkerWrapperKt
import workmodel.WorkSpec
import workutils.SerialExecutor
import workutils.WorkForegroundUpdater

/**
 * Several suspend lambda bodies sharing one class: [a_2] selects the body, [b] is the
 * resume label and [c], [d], [e] and [f] hold the captured values and the state kept
 * across suspensions.
 */
class i0_2 : SuspendLambda, Function2 {
    /**
     * Resume label: 0 means the body has not started yet. Each suspension point stores its own
     * number here before suspending, so the next invokeSuspend call jumps back to that point. A
     * label the current case does not expect raises IllegalStateException.
     */
    @JvmField var b: Int = 0
    /**
     * Chosen once by the constructor and never changed. Cases 0 to 20 have their own branches, and
     * every other value falls into the final else branch, which create rebuilds as case 21.
     */
    @JvmField val a_2: Int
    /**
     * Captured value for most cases, and also scratch storage: case 17 keeps its scope here, then
     * the ribbon Deferred, then the collected map.
     */
    @JvmField var e: Any? = null
    /**
     * The only captured value that stays fixed after construction. invokeSuspend reads it once
     * into the local captured.
     */
    @JvmField val f: Any?
    @JvmField var c: Any? = null
    /**
     * Receives the receiver from create in cases 1, 3, 8, 10, 12, 13, 15, 18 and 19, is the first
     * argument of the six-argument constructor, and holds locals such as the locked mutex or the
     * RunningBlock across suspensions.
     */
    @JvmField var d: Any? = null

    /**
     * Case 1 constructor: the lifecycle goes to e, minState to f and block to c. The receiver
     * scope reaches d later, through create.
     */
    constructor(lifecycle: x_2?, minState: o_2?, block: SuspendBlock?, completion: Continuation?) : super(2, completion) {
        a_2 = 1
        e = lifecycle
        f = minState
        c = block
    }

    /**
     * Builds the instance that actually runs. It copies this instance's captures into a new one
     * with the given completion, and for cases that take a receiver it stores value into d, c
     * (case 9) or e (case 17). The original therefore stays reusable, because labels and scratch
     * fields only ever change on the copy.
     */
    override fun create(value: Any?, completion: Continuation): Continuation {
        when (a_2) {
            // Case 0 stores the mutex in f and the block in e, so the arguments are read back in
            // that order.
            0 -> return i0_2(f as MutexImpl?, e as SuspendBlock?, completion)
            1 -> {
                val lambda = i0_2(e as x_2?, f as o_2?, c as SuspendBlock?, completion)
                lambda.d = value
                return lambda
            }
            // Six-argument cases read d, c, e and f in the same order that constructor writes
            // them, so every capture lands back in its own field.
            2 -> return i0_2(d as ComposeScrollCaptureCallback?, c as ScrollCaptureSession?, e as Rect?, f as Consumer<*>?, completion, 2)
            3 -> {
                val lambda = i0_2(c as Function1?, e as DragState?, f as DragHandler?, completion, 3)
                lambda.d = value
                return lambda
            }
            4 -> return i0_2(c as BackHandlerState?, e as Function2?, f as OnBackInstance?, completion, 4)
            5 -> return i0_2(d as ListenableWorker?, c as WorkSpec?, e as WorkForegroundUpdater?, f as Context?, completion, 5)
            6 -> return i0_2(d as WorkConstraintsTracker?, c as WorkSpec?, e as AtomicInteger?, f as SettableFuture?, completion, 6)
            7 -> return i0_2(d as ConstraintTrackingWorker?, c as ListenableWorker?, e as WorkConstraintsTracker?, f as WorkSpec?, completion, 7)
            8 -> {
                val lambda = i0_2(c as IndicatorRepository?, e as IndicatorRequest?, f as TimeRange?, completion, 8)
                lambda.d = value
                return lambda
            }
            9 -> {
                // Case 9 puts the receiver, an IndicatorRequest according to invoke, into c, where
                // invokeSuspend reads it as the request.
                val lambda = i0_2(e as CoroutineScope?, f as RefreshJob?, completion)
                lambda.c = value
                return lambda
            }
            10 -> {
                val lambda = i0_2(c as TransitionState?, e as TransitionTarget?, f as SeekAnimation?, completion, 10)
                lambda.d = value
                return lambda
            }
            11 -> return i0_2(d, c as Animatable?, e as MutableState?, f as MutableState?, completion, 11)
            12 -> {
                val lambda = i0_2(c as RoomDatabase?, e as Array<String>?, f as Callable<*>?, completion, 12)
                lambda.d = value
                return lambda
            }
            13 -> {
                // The receiver of case 13 is the SharingCommand that invokeSuspend reads from d.
                val lambda = i0_2(c as Flow?, (e as AbstractSharedFlow?) as MutableSharedFlow?, f, completion)
                lambda.d = value
                return lambda
            }
            14 -> return i0_2(d as SharingStarted?, c as Flow?, (e as AbstractSharedFlow?) as MutableSharedFlow?, f, completion)
            15 -> {
                val lambda = i0_2(c as ContentInViewNode?, e as UpdatableAnimationState?, f as BringIntoViewSpec?, completion, 15)
                lambda.d = value
                return lambda
            }
            16 -> return i0_2(c as IndicatorType?, e as OnchainSource?, f as String?, completion, 16)
            17 -> {
                // Case 17 keeps its receiver scope in e, because f already holds the source and c
                // and d are free for later locals.
                val lambda = i0_2(f as OnchainSource?, completion)
                lambda.e = value
                return lambda
            }
            18 -> {
                // The block is kept typed as l_2 in c, so the cast goes through that type before
                // the Function1 parameter.
                val lambda = i0_2((c as kotlin.jvm.internal.l_2?) as Function1?, e as AtomicReference<*>?, f as Function2?, completion)
                lambda.d = value
                return lambda
            }
            19 -> {
                val lambda = i0_2(c as Context?, e as ReceiverBlock?, f as ReceiverCallback?, completion, 19)
                lambda.d = value
                return lambda
            }
            20 -> return i0_2(d as GlanceAppWidget?, c as Context?, e as Throwable?, f as SessionScope?, completion, 20)
            else -> return i0_2(d as TimeoutTracker?, c as SystemClock?, e as CoroutineScope?, f as Function2?, completion, 21)
        }
    }

    /**
     * Entry point for a two-argument call: a receiver and a continuation. Each case casts p1 to
     * the receiver type its body expects, builds a fresh instance through create and starts it at
     * label 0 with Unit as the step result.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (a_2) {
            0 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            1 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            2 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            3 -> {
                (create(p1 as PointerInputScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
                return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            4 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            5 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            6 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            7 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            8 -> return (create(p1 as FlowCollector?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            9 -> return (create(p1 as IndicatorRequest?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            10 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            11 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            12 -> return (create(p1 as FlowCollector?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            13 -> return (create(p1 as SharingCommand?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            14 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            15 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            16 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            17 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            18 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            19 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            20 -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
            else -> return (create(p1 as CoroutineScope?, p2 as Continuation) as i0_2).invokeSuspend(Unit.INSTANCE)
        }
    }

    /**
     * Drives every case as a resumable state machine. The first call runs with label 0. Each later
     * call passes the outcome of the suspended call as stepResult, and ResultKt.throwOnFailure
     * rethrows it if that call failed. Returning the COROUTINE_SUSPENDED marker tells the caller
     * the body will be resumed later; any other value completes the lambda.
     */
    override fun invokeSuspend(stepResult: Any?): Any? {
        val caseId = this.a_2
        var finished: Any? = Unit.INSTANCE
        val captured = this.f
        // Suspending calls return this marker when they have not finished. Every call site
        // compares against it by identity before going on.
        val suspended: Any? = CoroutineSingletons.COROUTINE_SUSPENDED
        when (caseId) {
            // Runs the block while holding the mutex. Label 1 waits for the lock and label 2 waits
            // for the block, and the mutex is unlocked on every path once it is held.
            0 -> {
                val label = this.b
                val mutex: Mutex?
                val block: SuspendBlock?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            // Reached only if the label is not 0, 1 or 2, which means the instance
                            // was resumed before it was started through invoke.
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Resuming after the block: d still holds the locked mutex, so the mutex
                        // is released whether the block succeeded or threw.
                        mutex = d as Mutex?
                        try {
                            ResultKt.throwOnFailure(stepResult)
                        } catch (t: Throwable) {
                            (mutex as MutexImpl).unlock(null)
                            throw t
                        }
                        (mutex as MutexImpl).unlock(null)
                        return finished
                    }
                    // Resuming after the lock was acquired by suspension: the block and the mutex
                    // come back from c and d.
                    block = c as SuspendBlock?
                    mutex = d as Mutex?
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val lock = captured as MutexImpl
                    block = e as SuspendBlock?
                    d = lock
                    c = block
                    this.b = 1
                    // If the lock is free, lock returns without suspending and the body goes on at
                    // once with the same mutex.
                    if (lock.lock(this) === suspended) {
                        return suspended
                    }
                    mutex = lock
                }
                try {
                    // The block is wrapped in h0_2 and run through coroutineScope, so the code
                    // after it runs only once the whole scope has completed.
                    val body = h0_2(block, null, 0)
                    // Only the mutex is needed after label 2, so c is cleared and the block is not
                    // kept alive while waiting.
                    d = mutex
                    c = null
                    this.b = 2
                    if (Coroutines.coroutineScope(body, this) === suspended) {
                        return suspended
                    }
                } catch (t: Throwable) {
                    (mutex as MutexImpl).unlock(null)
                    throw t
                }
                (mutex as MutexImpl).unlock(null)
                return finished
            }
            // Case 1 moves to the immediate main dispatcher and runs k0_2 there, passing the
            // lifecycle, minState, the receiver scope and the block.
            1 -> {
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val scope = d as CoroutineScope?
                    val dispatcher = MainDispatcherLoader.dispatcher.immediate
                    val lifecycle = e as x_2?
                    val minState = captured as o_2?
                    val block = c as SuspendBlock?
                    val body = k0_2(lifecycle, minState, scope, block, null, 0)
                    this.b = 1
                    if (Coroutines.withContext(dispatcher, body, this) === suspended) {
                        // Setting finished to the marker makes the shared return below signal
                        // suspension. Otherwise Unit is returned.
                        finished = suspended
                    }
                }
                return finished
            }
            // Case 2 asks the Compose scroll-capture callback to capture the requested area and
            // passes the area it reports to the Consumer.
            2 -> {
                val label = this.b
                val captureResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                    captureResult = stepResult
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val callback = d as ComposeScrollCaptureCallback?
                    val session = c as ScrollCaptureSession?
                    val rect = e as Rect
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    val bottom = rect.bottom
                    // The Android Rect is copied edge by edge into an IntRect. For example,
                    // Rect(0, 10, 100, 210) becomes IntRect(0, 10, 100, 210).
                    val requested = IntRect(left, top, right, bottom)
                    this.b = 1
                    captureResult = ComposeScrollCaptureCallback.requestCapture(callback, session, requested, this)
                    if (captureResult === suspended) {
                        return suspended
                    }
                }
                val capturedRect = captureResult as IntRect?
                (captured as Consumer<Any?>).accept(RectConversions.toAndroidRect(capturedRect))
                return finished
            }
            // Case 3 runs a ScopeBlockLambda built from the pointer scope, the event callback, the
            // drag state and the drag handler inside coroutineScope.
            3 -> {
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val pointerScope = d as PointerInputScope?
                    val onEvent = c as Function1?
                    val dragState = e as DragState?
                    val dragHandler = captured as DragHandler?
                    val body = ScopeBlockLambda(pointerScope, onEvent, dragState, dragHandler, null, 3)
                    this.b = 1
                    if (Coroutines.coroutineScope(body, this) === suspended) {
                        return suspended
                    }
                }
                throw NoWhenBranchMatchedException()
            }
            // Case 4 hands a flow of back progress to the handler. After the handler returns, it
            // checks the a field of the flag it made.
            4 -> {
                val label = this.b
                val flag: kotlin.jvm.internal.s_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    flag = d as kotlin.jvm.internal.s_2
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    // A disabled BackHandlerState ends the lambda at once, without touching the
                    // channel or calling the handler.
                    if (!(c as BackHandlerState).enabled) {
                        return finished
                    }
                    flag = kotlin.jvm.internal.s_2()
                    val handler = e as Function2
                    val channel = (captured as OnBackInstance).channel as Channel?
                    val progressFlow = ChannelAsFlow(channel, true)
                    val onStart = ProgressStartLambda(0, flag, null)
                    val wrapped = WrappedFlow(progressFlow, onStart)
                    // The flag is stored in d so it can still be checked after the handler resumes
                    // at label 1.
                    d = flag
                    this.b = 1
                    if (handler.invoke(wrapped, this) === suspended) {
                        return suspended
                    }
                }
                // If the flag's a field is still false when the handler finishes, the lambda fails
                // with this message instead of completing.
                if (!flag.a) {
                    throw IllegalStateException("You must collect the progress flow")
                }
                return finished
            }
            // Case 5 fetches ForegroundInfo from the worker, then applies it through the
            // foreground updater and returns the result of that update.
            5 -> {
                val spec = c as WorkSpec?
                val worker = d as ListenableWorker?
                val label = this.b
                val info: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(stepResult)
                        // Label 2 means the update future has completed, so its value becomes the
                        // lambda's result unchanged.
                        return stepResult
                    }
                    ResultKt.throwOnFailure(stepResult)
                    info = stepResult
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    // The worker is asked for its info as a future, and awaitWithin waits for it
                    // in relation to that same worker.
                    val infoFuture = worker!!.getForegroundInfoAsync()
                    this.b = 1
                    info = WorkerWrapperKt.awaitWithin(infoFuture, worker, this)
                    if (info === suspended) {
                        return suspended
                    }
                }
                // A worker that returns null here fails the lambda. For a worker class named
                // MyWorker, the message reads "Worker was marked important (MyWorker) but did not
                // provide ForegroundInfo".
                val foregroundInfo = info as ForegroundInfo?
                if (foregroundInfo == null) {
                    val message = Strings.appendAll(StringBuilder("Worker was marked important ("), spec!!.workerClassName,
                            ") but did not provide ForegroundInfo")
                    throw IllegalStateException(message)
                }
                Logger.get()
                val updater = e as WorkForegroundUpdater
                val context = captured as Context?
                val id = worker!!.workerParams.id
                // The foreground update runs on the updater's serial executor, wrapped with the
                // label setForegroundAsync, and the resulting future is awaited at label 2.
                val executor = updater.taskExecutor.serialTaskExecutor as SerialExecutor
                val task = ForegroundUpdateTask(updater, id, foregroundInfo, context, 1)
                val future = Futures.launchFuture(TracedCallable(executor, "setForegroundAsync", task))
                this.b = 2
                val updated = FutureUtils.await(future, this)
                if (updated !== suspended) {
                    return updated
                }
                return suspended
            }
            // Case 6 waits until the tracker reports that the spec's constraints are no longer
            // met. It then records the reported reason and cancels the future.
            6 -> {
                val label = this.b
                val stopReason: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                    stopReason = stepResult
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val tracker = d as WorkConstraintsTracker?
                    val spec = c as WorkSpec?
                    this.b = 1
                    stopReason = ConstraintsKt.awaitConstraintsNotMet(tracker, spec, this)
                    if (stopReason === suspended) {
                        return suspended
                    }
                }
                // The reason arrives as a Number. It is stored in the AtomicInteger before the
                // future is cancelled, so anyone reacting to the cancellation can already read it.
                val reason = (stopReason as Number).toInt()
                (e as AtomicInteger).set(reason)
                (captured as SettableFuture).cancel(true)
                return finished
            }
            // Case 7 passes the worker, its delegate, the tracker and the spec to
            // ConstraintTrackingWorker.e and returns whatever that call returns.
            7 -> {
                val label = this.b
                val workResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                    workResult = stepResult
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val worker = d as ConstraintTrackingWorker?
                    val delegate = c as ListenableWorker?
                    val tracker = e as WorkConstraintsTracker?
                    val spec = captured as WorkSpec?
                    this.b = 1
                    // No marker check is needed: the label is set first, and returning the
                    // suspended marker directly signals suspension to the caller.
                    workResult = ConstraintTrackingWorker.e(worker, delegate, tracker, spec, this)
                }
                return workResult
            }
            // Case 8 loads data into the repository for the request and range. It then streams the
            // repository state, filtered through IndicatorFlow, into the collector.
            8 -> {
                val range = captured as TimeRange?
                val request = e as IndicatorRequest?
                val repository = c as IndicatorRepository?
                val label = this.b
                val collector: FlowCollector?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(stepResult)
                        return finished
                    }
                    collector = d as FlowCollector?
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    // The collector is kept in d because it is still needed after load resumes at
                    // label 1.
                    collector = d as FlowCollector?
                    d = collector
                    this.b = 1
                    if (repository!!.load(request, range, this) === suspended) {
                        return suspended
                    }
                }
                // IndicatorFlow narrows the repository state to this request and range.
                // distinctUntilChanged drops consecutive equal values before they are emitted.
                val state = repository!!.state
                val indicatorFlow = FlowKt.distinctUntilChanged(IndicatorFlow(state, request, range))
                // The collector is not needed after emitAll starts, so d is cleared before
                // suspending at label 2.
                d = null
                this.b = 2
                if (FlowKt.emitAll(collector, indicatorFlow, this) !== suspended) {
                    return finished
                }
                return suspended
            }
            // Case 9 asks the job's refresher to refresh the request, then asks the job's store to
            // reload it for the job's range.
            9 -> {
                val label = this.b
                val job: RefreshJob?
                val request: IndicatorRequest?
                // Failures of either step are swallowed.
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        try {
                            ResultKt.throwOnFailure(stepResult)
                            return finished
                        } catch (t: Throwable) {
                            ResultKt.createFailure(t)
                            return finished
                        }
                    }
                    // Resuming after refresh: the job and the request come back from d and c,
                    // where they were saved before suspending.
                    job = d as RefreshJob?
                    request = c as IndicatorRequest?
                    try {
                        ResultKt.throwOnFailure(stepResult)
                    } catch (t: Throwable) {
                        ResultKt.createFailure(t)
                        return finished
                    }
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    request = c as IndicatorRequest?
                    job = captured as RefreshJob?
                    try {
                        val refresher = job!!.refresher
                        // The request and the job are saved before refresh can suspend, so the
                        // reload step can reach them after label 1.
                        c = request
                        d = job
                        this.b = 1
                        if ((refresher as DefaultRefresher).refresh(request, this) === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        ResultKt.createFailure(t)
                        return finished
                    }
                }
                try {
                    val store = job!!.store
                    val range = job.range
                    // Neither saved value is read after reload, so both fields are cleared before
                    // suspending at label 2.
                    c = null
                    d = null
                    this.b = 2
                    if ((store as IndicatorRepository).reload(request, range, this) !== suspended) {
                        return finished
                    }
                } catch (t: Throwable) {
                    ResultKt.createFailure(t)
                    return finished
                }
                return suspended
            }
            // Case 10 moves a transition toward the target. It seeks there if the current state
            // differs, and otherwise animates the seek fraction back to 0.
            10 -> {
                val target = e as TransitionTarget?
                val transition = c as TransitionState?
                val label = this.b
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val scope = d as CoroutineScope?
                    val currentState = transition!!.currentState
                    val fraction = transition.fraction
                    // When the current state is not the target, the seek animation runs inside the
                    // transition's mutator mutex at label 1.
                    if (currentState.getValue() != target) {
                        this.b = 1
                        val animation = transition.seekAnimation
                        // If the transition has no seek animation, nothing runs and the lambda
                        // finishes straight away.
                        val seekResult: Any? = if (animation == null) {
                            finished
                        } else {
                            MutatorMutexKt.mutate(transition.mutatorMutex, SeekLambda(animation, transition, target, null), this)
                        }
                        if (seekResult !== suspended) {
                            return finished
                        }
                    } else {
                        // The total duration is stored in nanoseconds and divided by 1,000,000 to
                        // get milliseconds. For example, 300,000,000 ns gives 300 ms.
                        val durationMillis = ((captured as SeekAnimation).totalDurationNanos.getValue() as Number).toLong() / 1000000
                        val start = fraction.getFloatValue()
                        // The tween lasts the share of the total still covered by the fraction.
                        // With 300 ms and a fraction of 0.4, it lasts 120 ms while animating from
                        // 0.4 to 0.
                        val spec = AnimationKt.tween((fraction.getFloatValue() * durationMillis).toInt(), 6, null)
                        // The frame callback receives the scope, the transition and the target on
                        // each animation frame.
                        val onFrame = FrameCallbackLambda(scope, transition, target, 3)
                        this.b = 2
                        if (AnimationKt.animate(start, 0.0f, spec, onFrame, this, 4) !== suspended) {
                            return finished
                        }
                    }
                    finished = suspended
                }
                return finished
            }
            // Case 11 animates the Animatable to the value in d with the spec held in e. It then
            // reports the final value to the listener held in f, if one is set.
            11 -> {
                val target = d
                val animatable = c as Animatable?
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    // If the Animatable is already heading to this target, nothing is animated and
                    // the listener is not called.
                    if (target == animatable!!.targetValue.getValue()) {
                        return finished
                    }
                    val specState: State = e as MutableState
                    // The spec is read from state at the moment the animation starts, so later
                    // changes to e do not affect the animation already running.
                    val spec = specState.getValue() as AnimationSpec?
                    this.b = 1
                    if (Animatable.animateToDefault(animatable, target, spec, this, 12) === suspended) {
                        return suspended
                    }
                }
                // The listener is read only after the animation ends, so it is the value current
                // at completion. A null listener is skipped.
                val listenerState: State = captured as MutableState
                val listener = listenerState.getValue() as Function1?
                if (listener != null) {
                    listener.invoke(animatable!!.currentValue())
                }
                return finished
            }
            // Case 12 runs a ScopeBlockLambda built from the database, the collector, the table
            // names and the callable inside coroutineScope, and completes with it.
            12 -> {
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val collector = d as FlowCollector?
                    val database = c as RoomDatabase?
                    val tables = e as Array<String>?
                    val callable = captured as Callable<*>?
                    val body = ScopeBlockLambda(database, collector, tables, callable, null, 11)
                    this.b = 1
                    if (Coroutines.coroutineScope(body, this) === suspended) {
                        finished = suspended
                    }
                }
                return finished
            }
            // Case 13 handles one sharing command. Ordinal 0 collects upstream into the shared
            // flow, ordinal 1 does nothing, and ordinal 2 resets or refills the replay cache.
            13 -> {
                val shared = e as AbstractSharedFlow?
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    // Any ordinal other than 0, 1 or 2 throws NoWhenBranchMatchedException.
                    val ordinal = (d as SharingCommand).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                throw NoWhenBranchMatchedException()
                            }
                            // When the initial value is the NO_VALUE marker, the replay cache is
                            // emptied. Otherwise the initial value is emitted in its place.
                            if (captured === FlowKt.NO_VALUE) {
                                (shared as MutableSharedFlow).resetReplayCache()
                            } else {
                                (shared as MutableSharedFlow).tryEmit(captured)
                            }
                        }
                    } else {
                        // The shared flow is itself the collector, so every upstream element is
                        // emitted into it until the collection ends or is cancelled.
                        val upstream = c as Flow
                        this.b = 1
                        if (upstream.collect(shared as FlowCollector?, this) === suspended) {
                            finished = suspended
                        }
                    }
                }
                return finished
            }
            // Case 14 starts sharing upstream into the shared flow. The started value decides
            // whether collection begins at once, on the first subscriber, or under a stream of
            // commands.
            14 -> {
                val upstream = c as Flow?
                val shared = e as AbstractSharedFlow?
                val label = this.b
                if (label != 0) {
                    // Label 1 resumes the eager collection, labels 3 and 4 resume the final
                    // collection or the command loop, and all three just finish. Label 2 falls
                    // through to collect.
                    if (label == 1) {
                        ResultKt.throwOnFailure(stepResult)
                        return finished
                    }
                    if (label != 2) {
                        if (label != 3 && label != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        ResultKt.throwOnFailure(stepResult)
                        return finished
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val started = d as SharingStarted?
                    if (started === SharingStartedDefaults.EAGERLY) {
                        // Eager sharing collects upstream immediately, without waiting for any
                        // subscriber.
                        this.b = 1
                        if (upstream!!.collect(shared as FlowCollector?, this) === suspended) {
                            return suspended
                        }
                        return finished
                    }
                    // Strategies other than the two defaults turn the subscription count into
                    // commands through CommandTransformLambda. The filtered and deduplicated
                    // commands go to a new case 13 instance through collectLatest, so each new
                    // command cancels the handling of the previous one.
                    if (started !== SharingStartedDefaults.LAZILY) {
                        val commands = FlowKt.transformLatest(shared!!.getSubscriptionCount(), CommandTransformLambda(started, null))
                        val predicate = CommandPredicate(2, null, 3)
                        val distinctCommands = FlowKt.distinctUntilChanged(FlowKt.distinctUntilChanged(FilteredFlow(12, commands, predicate)))
                        val onCommand = i0_2(upstream, shared as MutableSharedFlow?, captured, null)
                        this.b = 4
                        if (FlowKt.collectLatest(distinctCommands, onCommand, this) === suspended) {
                            return suspended
                        }
                        return finished
                    }
                    // Lazy sharing waits at label 2 for the first subscription count that
                    // PositiveCountPredicate accepts, then starts collecting upstream.
                    val subscriptionCount = shared!!.getSubscriptionCount()
                    val positive = PositiveCountPredicate(2, null, 0)
                    this.b = 2
                    if (FlowKt.first(subscriptionCount, positive, this) === suspended) {
                        return suspended
                    }
                }
                // Reached directly from the lazy branch, or on resume at label 2. In both cases
                // upstream is collected into the shared flow at label 3.
                this.b = 3
                if (upstream!!.collect(shared as FlowCollector?, this) !== suspended) {
                    return finished
                }
                return suspended
            }
            // Case 15 scrolls the node's scroll state to bring content into view, running a
            // ScopeBlockLambda with the animation state, the node, the spec and the current job.
            15 -> {
                val node = c as ContentInViewNode
                val requests = node.requests
                val label = this.b
                // The job comes from the receiver scope's context and is taken only at label 0. On
                // resume it is not needed again, so it is null.
                val job = if (label == 0) {
                    ResultKt.throwOnFailure(stepResult)
                    Coroutines.jobOf((d as CoroutineScope).getCoroutineContext())
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    null
                }
                // Pending requests are resumed on success and cancelled otherwise; the flags are reset either way.
                try {
                    if (label == 0) {
                        // The flag is set before the scroll starts, and the handlers below clear
                        // it on every exit path.
                        node.isAnimationRunning = true
                        val scrollState = node.scrollState
                        val priority = MutatePriority.Default
                        val animationState = e as UpdatableAnimationState?
                        val spec = captured as BringIntoViewSpec?
                        val body = ScopeBlockLambda(animationState, node, spec, job, null, 12)
                        this.b = 1
                        // The scroll runs at default mutate priority, so it follows that
                        // priority's rules when other scroll mutations compete.
                        if (scrollState.scroll(priority, body, this) === suspended) {
                            return suspended
                        }
                    } else {
                        ResultKt.throwOnFailure(stepResult)
                    }
                    requests.resumeAndRemoveAll()
                } catch (cancellation: CancellationException) {
                    node.isAnimationRunning = false
                    requests.cancelAndRemoveAll(cancellation)
                    node.trackingFocusedChild = false
                    throw cancellation
                } catch (t: Throwable) {
                    node.isAnimationRunning = false
                    requests.cancelAndRemoveAll(null)
                    node.trackingFocusedChild = false
                    throw t
                }
                node.isAnimationRunning = false
                requests.cancelAndRemoveAll(null)
                node.trackingFocusedChild = false
                return finished
            }
            // Case 16 fetches the latest value of one onchain series and returns it paired with
            // its indicator type. The value is null when nothing usable comes back.
            16 -> {
                val label = this.b
                val indicator: IndicatorType?
                var value: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    indicator = d as IndicatorType?
                    ResultKt.throwOnFailure(stepResult)
                    value = stepResult
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    indicator = c as IndicatorType?
                    val source = e as OnchainSource
                    val seriesName = captured as String?
                    d = indicator
                    this.b = 1
                    // The URL is built from the base URL and the series name. For a series named
                    // x, it ends in /series/x/dateindex/latest.
                    val url = source.baseUrl + "/series/" + seriesName + "/dateindex/latest"
                    val builder = RequestBuilder()
                    builder.url(url)
                    builder.get()
                    val request = builder.build()
                    // Fetches the latest value of the series; an unsuccessful response or any failure gives no value.
                    val fetched: Any? = try {
                        // execute runs the HTTP call synchronously on the current thread, and its
                        // response is closed on every path below.
                        val response = RealCall(source.client, request, false).execute()
                        var successful = false
                        var text: String? = null
                        try {
                            successful = response.isSuccessful()
                            if (successful) {
                                val body = response.body
                                // The body text is trimmed before parsing, so surrounding
                                // whitespace or newlines do not stop a number from parsing.
                                text = if (body != null) StringsKt.trim(body.string()).toString() else null
                            }
                        } catch (t: Throwable) {
                            // If reading the body fails, the response is closed with the failure
                            // attached, and the failure is then rethrown to the outer catch.
                            FutureUtils.closeFinally(response, t)
                            throw t
                        }
                        if (successful) {
                            val nonNullText = text ?: ""
                            response.close()
                            NumbersKt.toDoubleOrNull(nonNullText)
                        } else {
                            response.close()
                            null
                        }
                    } catch (t: Throwable) {
                        // Any failure is turned into a ResultFailure. That value is never assigned
                        // below, so the pair carries null.
                        ResultKt.createFailure(t)
                    }
                    if (fetched !is ResultFailure) {
                        value = fetched
                    }
                    if (value === suspended) {
                        return suspended
                    }
                }
                // For example, a reply body of " 1.5\n" gives a pair of the indicator type and
                // 1.5.
                return Pair(indicator, value)
            }
            // Case 17 fetches every series in parallel, together with the hash ribbon value, and
            // turns the results into ten indicators in a fixed order.
            17 -> {
                val source = captured as OnchainSource?
                val label = this.b
                val hashRibbon = IndicatorType.HASH_RIBBON
                val values: MutableMap<Any?, Any?>
                val collected: MutableMap<Any?, Any?>
                val key: IndicatorType?
                val ribbonValue: Any?
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    key = c as IndicatorType?
                    collected = d as LinkedHashMap<Any?, Any?>
                    values = e as MutableMap<Any?, Any?>
                    ResultKt.throwOnFailure(stepResult)
                    ribbonValue = stepResult
                } else {
                    val ribbon: Deferred?
                    val fetched: Any?
                    if (label != 0) {
                        ribbon = e as Deferred?
                        ResultKt.throwOnFailure(stepResult)
                        fetched = stepResult
                    } else {
                        ResultKt.throwOnFailure(stepResult)
                        val scope = e as CoroutineScope?
                        OnchainSource.instance()
                        val series: Iterable<*> = OnchainSource.SERIES
                        // The list is sized to the series count, or to 10 if the series is not a
                        // collection.
                        val capacity = IterablesKt.collectionSizeOrDefault(series, 10)
                        val requests = ArrayList<Any?>(capacity)
                        // Each series entry is a pair of indicator type and series name and starts
                        // its own case 16 fetch as an async child of the scope.
                        for (entry in series as Iterable<Pair>) {
                            val indicator = entry.first as IndicatorType?
                            val seriesName = entry.second as String?
                            requests.add(Coroutines.async(scope, i0_2(indicator, source, seriesName, null, 16)))
                        }
                        // The hash ribbon value comes from a separate async block, started before
                        // waiting, so it runs alongside the series fetches.
                        ribbon = Coroutines.async(scope, AsyncBlockLambda(22, source, null))
                        e = ribbon
                        this.b = 1
                        // awaitAll returns the pairs in the same order as the requests. If any
                        // fetch fails, the wait fails.
                        fetched = Coroutines.awaitAll(requests, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    // The pairs become a mutable map from type to value. If a type appears twice,
                    // the later pair wins.
                    collected = MapsKt.toMutableMap(MapsKt.toMap(fetched as Iterable<*>))
                    // The map, the ribbon key and the map again are saved before await can
                    // suspend, so the resume at label 2 can rebuild values, collected and key.
                    e = collected
                    d = collected
                    c = hashRibbon
                    this.b = 2
                    ribbonValue = ribbon!!.await(this)
                    if (ribbonValue === suspended) {
                        return suspended
                    }
                    values = collected
                    key = hashRibbon
                }
                // The ribbon value overwrites any entry the series fetches produced under the hash
                // ribbon key.
                collected.put(key, ribbonValue)
                // A type with no entry, or with a null value, gives an indicator built from null.
                val mvrvZ = values.get(IndicatorType.MVRV_Z) as Double?
                val mvrvZIndicator = MvrvZIndicator(mvrvZ)
                val nupl = values.get(IndicatorType.NUPL) as Double?
                val nuplIndicator = NuplIndicator(nupl)
                val ma200w = values.get(IndicatorType.MA_200W) as Double?
                val ma200wIndicator = Ma200wIndicator(ma200w)
                val mayer = values.get(IndicatorType.MAYER) as Double?
                val mayerIndicator = MayerIndicator(mayer)
                val ribbonRatio = values.get(hashRibbon) as Double?
                val hashRibbonIndicator = HashRibbonIndicator(ribbonRatio)
                val sopr = values.get(IndicatorType.SOPR) as Double?
                val soprIndicator = SoprIndicator(sopr)
                val reserveRisk = values.get(IndicatorType.RESERVE_RISK) as Double?
                val reserveRiskIndicator = ReserveRiskIndicator(reserveRisk)
                val realisedPrice = values.get(IndicatorType.REALISED_PRICE) as Double?
                val realisedPriceIndicator = RealisedPriceIndicator(realisedPrice)
                val puell = values.get(IndicatorType.PUELL) as Double?
                val puellIndicator = PuellIndicator(puell)
                val rhodl = values.get(IndicatorType.RHODL) as Double?
                return ArraysKt.asList(arrayOf<Indicator>(mvrvZIndicator, nuplIndicator, ma200wIndicator, mayerIndicator,
                        hashRibbonIndicator, soprIndicator, reserveRiskIndicator, realisedPriceIndicator, puellIndicator,
                        RhodlIndicator(rhodl)))
            }
            // Case 18 runs onValue for the newest value only. Each run registers itself in the
            // shared AtomicReference, and a run that finds an earlier one there cancels it and
            // waits for it first.
            18 -> {
                val holder = e as AtomicReference<Any?>?
                val label = this.b
                val running: RunningBlock?
                var value: Any? = null
                if (label != 0 && label != 1) {
                    if (label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    running = d as RunningBlock?
                    try {
                        ResultKt.throwOnFailure(stepResult)
                        value = stepResult
                    } catch (t: Throwable) {
                        // The holder is cleared only while it still points at this run. The loop
                        // ends once compareAndSet succeeds or another run has replaced it.
                        while (!holder!!.compareAndSet(running, null) && holder.get() === running) {
                        }
                        throw t
                    }
                } else {
                    if (label != 0) {
                        // Resuming after the previous job was joined: the running block comes back
                        // from d.
                        running = d as RunningBlock?
                        ResultKt.throwOnFailure(stepResult)
                    } else {
                        ResultKt.throwOnFailure(stepResult)
                        val scope = d as CoroutineScope
                        val job = Coroutines.jobOf(scope.getCoroutineContext())
                        // The block turns the receiver scope into the value this run will pass to
                        // onValue.
                        val initial = ((c as kotlin.jvm.internal.l_2?) as Function1).invoke(scope)
                        // The run pairs its own job with that value, so a later run can cancel
                        // this one through the holder.
                        running = RunningBlock(job, initial)
                        // The previous run is cancelled and awaited before this one starts.
                        val previous = holder!!.getAndSet(running) as RunningBlock?
                        if (previous != null) {
                            val previousJob = previous.job
                            d = running
                            this.b = 1
                            // The previous run is cancelled, and joining it means onValue never
                            // runs for two values at the same time.
                            previousJob.cancel(null)
                            if (previousJob.join(this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    try {
                        val onValue = captured as Function2
                        val current = running!!.value
                        // d keeps the running block so the holder can still be compared against it
                        // after onValue resumes at label 2.
                        d = running
                        this.b = 2
                        value = onValue.invoke(current, this)
                        if (value === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        while (!holder!!.compareAndSet(running, null) && holder.get() === running) {
                        }
                        throw t
                    }
                }
                // On success the holder is cleared in the same way as on failure, so a newer run
                // that already took the slot is left in place.
                while (!holder!!.compareAndSet(running, null) && holder.get() === running) {
                }
                return value
            }
            // Case 19 listens for screen events with a receiver while the block runs, and
            // unregisters the receiver on every exit path.
            19 -> {
                val context = c as Context?
                val label = this.b
                val receiver: ScreenReceiver?
                var value: Any? = null
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    receiver = d as ScreenReceiver?
                    try {
                        ResultKt.throwOnFailure(stepResult)
                        value = stepResult
                    } catch (t: Throwable) {
                        context!!.unregisterReceiver(receiver)
                        throw t
                    }
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val scope = d as CoroutineScope?
                    val onReceive = captured as ReceiverCallback?
                    val callback = CallbackLambda(27, scope, onReceive)
                    receiver = ScreenReceiver(callback)
                    context!!.registerReceiver(receiver, ScreenReceiver.FILTER)
                    try {
                        // checkState runs right after registration, before the block starts.
                        receiver.checkState(context)
                        val block = e as ReceiverBlock
                        // The receiver is saved in d so it can be unregistered after a resume at
                        // label 1.
                        d = receiver
                        this.b = 1
                        value = block.invoke(this)
                        if (value === suspended) {
                            return suspended
                        }
                    } catch (t: Throwable) {
                        context.unregisterReceiver(receiver)
                        throw t
                    }
                }
                // Reached only after the block has finished normally, and the block's result
                // becomes the result of the lambda.
                context!!.unregisterReceiver(receiver)
                return value
            }
            // Case 20 reports a composition error to the widget and then cancels the session
            // scope, using the error as the cause.
            20 -> {
                val error = e as Throwable?
                val label = this.b
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    ResultKt.throwOnFailure(stepResult)
                } else {
                    ResultKt.throwOnFailure(stepResult)
                    val widget = d as GlanceAppWidget
                    val context = c as Context?
                    this.b = 1
                    // onCompositionError finishes before the cancellation, so the widget's
                    // handling is not cut short by cancelling its own session.
                    if (widget.onCompositionError(context, error, this) === suspended) {
                        return suspended
                    }
                }
                // The cancellation exception carries the original error as its cause, so it shows
                // up in the scope's failure chain.
                Coroutines.cancel(captured as SessionScope?, Coroutines.cancellationException("Error in composition effect coroutine", error))
                return finished
            }
            else -> {
                // The watchdog case checks the tracker's deadline repeatedly. Once the deadline
                // has passed, it cancels the scope with a BlockTimeoutException.
                val tracker = d as TimeoutTracker
                val label = this.b
                if (label != 0 && label != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                ResultKt.throwOnFailure(stepResult)
                var waited: Any?
                // Waits until the deadline passes, then cancels the scope with a timeout.
                do {
                    // The deadline is reread on every loop pass, so if it moves later while the
                    // watchdog waits, the wait goes on instead of timing out.
                    val deadlineValue = tracker.deadline.get()
                    val deadline = (deadlineValue!! as Number).toLong()
                    c as SystemClock
                    // The deadline is compared with the wall clock in milliseconds. A deadline
                    // equal to now already counts as passed.
                    if (deadline <= System.currentTimeMillis()) {
                        val scope = e as CoroutineScope?
                        val blockHash = (captured as Function2).hashCode()
                        // The exception carries the hash code of the block, which lets a timeout
                        // be matched to the block that caused it.
                        Coroutines.cancel(scope, BlockTimeoutException("Timed out of executing block.", blockHash))
                        return finished
                    }
                    // The remaining time decides how long to sleep before checking again.
                    val remaining = tracker.remainingTime()
                    this.b = 1
                    var delayMillis = 0L
                    val sign: Int
                    if (remaining > 0L) {
                        sign = 1
                    } else {
                        sign = 0
                    }
                    if (sign == 1) {
                        // Adding 999,999 ns before truncating rounds any fractional millisecond
                        // up. For example, 1.5 ms becomes 2 ms, while an exact 2 ms stays 2 ms.
                        delayMillis = Durations.inWholeMilliseconds(Durations.plus(remaining,
                                DurationConversions.toDuration(999999L, DurationUnit.NANOSECONDS)))
                    } else if (sign != 0) {
                        throw NoWhenBranchMatchedException()
                    }
                    // A zero or negative remaining time gives a delay of 0. The loop then comes
                    // back at once to recheck the deadline.
                    waited = Coroutines.delay(delayMillis, this)
                    if (waited !== suspended) {
                        waited = finished
                    }
                } while (waited !== suspended)
                // The loop only exits when the delay suspends, so the marker is returned and the
                // watchdog is resumed at label 1.
                finished = suspended
                return finished
            }
        }
    }

    /**
     * Stores four captures as first to d, second to c, third to e and fourth to f, the same order
     * create uses to read them back.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation?, caseId: Int) : super(2, completion) {
        a_2 = caseId
        d = first
        c = second
        e = third
        f = fourth
    }

    /**
     * Stores three captures as first to c, second to e and third to f, leaving d free for the
     * receiver that create may add.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation?, caseId: Int) : super(2, completion) {
        a_2 = caseId
        c = first
        e = second
        f = third
    }

    /**
     * Case 9 constructor: the scope goes to e and the job to f, and create later puts the request
     * into c.
     */
    constructor(scope: CoroutineScope?, job: RefreshJob?, completion: Continuation?) : super(2, completion) {
        a_2 = 9
        e = scope
        f = job
    }

    /**
     * Case 13 constructor, also used by case 14 to handle each command: the upstream goes to c,
     * the shared flow to e and the initial value to f.
     */
    constructor(upstream: Flow?, shared: MutableSharedFlow?, initialValue: Any?, completion: Continuation?) : super(2, completion) {
        a_2 = 13
        c = upstream
        e = shared as AbstractSharedFlow?
        f = initialValue
    }

    /**
     * Case 14 constructor: the started strategy goes to d, and the other three values use the same
     * fields as case 13, so create can pass them straight on.
     */
    constructor(started: SharingStarted?, upstream: Flow?, shared: MutableSharedFlow?, initialValue: Any?, completion: Continuation?) : super(2, completion) {
        a_2 = 14
        d = started
        c = upstream
        e = shared as AbstractSharedFlow?
        f = initialValue
    }

    /**
     * Case 17 constructor: only the source is captured, and the scope arrives later in e.
     */
    constructor(source: OnchainSource?, completion: Continuation?) : super(2, completion) {
        a_2 = 17
        f = source
    }

    /**
     * Case 0 constructor: the mutex goes to f and the block to e, and invokeSuspend locks the
     * mutex before running the block.
     */
    constructor(mutex: MutexImpl?, block: SuspendBlock?, completion: Continuation?) : super(2, completion) {
        a_2 = 0
        f = mutex
        e = block
    }

    /**
     * Case 18 constructor: the block that builds each run's value goes to c, the shared reference
     * to e and onValue to f.
     */
    constructor(block: Function1?, reference: AtomicReference<*>?, onValue: Function2?, completion: Continuation?) : super(2, completion) {
        a_2 = 18
        c = block as kotlin.jvm.internal.l_2?
        e = reference
        f = onValue
    }
}
