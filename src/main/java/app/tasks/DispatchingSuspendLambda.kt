/*
 * Invokes one suspend behaviour, picked by an integer kind fixed at construction, casting the
 * stored receiver to the type that branch needs. Kinds 0 through 22 each have their own branch,
 * and any other kind treats the receiver as a RefreshTask. Branches that need a dispatcher or
 * scope get it from withContext, coroutineScope or coroutineContext. A kind paired with a receiver
 * of the wrong type fails with a ClassCastException at the cast.
 */
package app.tasks

import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ScopedBlock
import androidx.work.impl.workers.ConstraintTrackingWorker

import app.alerts.TimerViewModel
import app.compose.CoroutineContextHelper
import app.compose.FrameCallback
import app.cycle.IndicatorViewModel
import app.flow.PasscodeViewModel
import app.flow.Status
import app.flow.StoreViewModel
import app.flow2.TransformFlow
import app.flow3.NoOpFlowCollector
import app.input.StateHolder
import app.market.ChainDataRepository
import app.market.SeriesTransform
import app.material.IndicatorNode
import app.misc.DeferredAction
import app.net.ConnectionMonitor
import app.net.RefreshTask
import app.node.FrameLoopNode
import app.node.FrameTargetImpl
import app.node.FrameTick
import app.node.InteractionNode
import app.node.SyncNode
import space.cairn.nwc.NwcHelpers
import app.scope.CoroutineScopeHolder
import app.settings.EndpointOverridesReader
import app.settings.LastSeenVersionStore
import app.settings.PasscodeStoreBlock
import app.settings.ProxySettingsLoader
import app.settings.SettingsEditBlock
import app.settings.onboardingDataStore
import app.settings.overridesDataStore
import app.wallet.StackViewModel
import app.wallet.WatchViewModel
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import space.cairn.MainActivity
import space.cairn.data.sources.onchain.BrkOnChainSource

// Runs one of several suspend blocks, chosen by kind, against the given receiver.
class DispatchingSuspendLambda(private val kind: Int, private val receiver: Any) {

    /**
     * Kinds 22, 15, 14, 13, 9 and 8 return the called method's own result, kind 19 loops without
     * returning, and every other branch returns Unit.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (kind) {
        22 -> (receiver as BrkOnChainSource).hashRateTrend()
        21 -> { val holder = receiver as CoroutineScopeHolder; holder.block.invoke(holder); Unit }
        20 -> { (receiver as TransformFlow).collect(NoOpFlowCollector.INSTANCE); Unit }
        19 -> {
            val node = receiver as FrameLoopNode
            // Repeats until the coroutine is cancelled: wait for a wakeup if a channel is set,
            // then, when a target exists, await one frame before calling onFrame.
            while (true) {
                node.wakeups?.receive()
                if (node.target != null) {
                    CoroutineContextHelper.frameClockOf(coroutineContext).withFrame(FrameCallback(FrameTick.INSTANCE, 0))
                    // The target is read again after the frame await, so a target cleared during
                    // the wait is skipped.
                    node.target?.let { (it as FrameTargetImpl).onFrame() }
                }
            }
        }
        18 -> { NwcHelpers.syncIfEnabled(receiver as SyncNode, null); Unit }
        // The three fresh refs are held by the collector across emissions, and collect returns
        // only when the updates flow completes.
        17 -> { val node = receiver as InteractionNode; val accept = Ref.ObjectRef<Any?>(); val largest = Ref.ObjectRef<Any?>(); val smallest = Ref.ObjectRef<Any?>(); node.source.updates().collect(TripleRefCollector(accept, largest, smallest, node, 1)); Unit }
        16 -> { (receiver as ConnectionMonitor).poll(); Unit }
        15 -> { val repo = receiver as ChainDataRepository; repo.mapEach("hashrate", repo.amtState.list, SeriesTransform(2, null, 2)) }
        14 -> (receiver as ConstraintTrackingWorker).f()
        // Waits 16 ms, then passes the current System.nanoTime reading to the function and returns
        // its result.
        13 -> { val fn = receiver as (Long) -> Any?; delay(16L); fn.invoke(System.nanoTime()) }
        12 -> { val vm = receiver as WatchViewModel; vm.emailStore.load(); Unit }
        // The email store is loaded before the wallet repository refresh is started.
        11 -> { val vm = receiver as StackViewModel; vm.emailStore.load(); vm.walletRepository.refresh(); Unit }
        10 -> { (receiver as DeferredAction).run(); Unit }
        9 -> (receiver as ProxySettingsLoader).load()
        8 -> (receiver as EndpointOverridesReader).read()
        7 -> { val t = receiver as IndicatorNode; val changed = Ref.ObjectRef<Any?>(); t.source.updates().collect(SuspendAction(6, changed, t)); Unit }
        6 -> {
            val vm = receiver as PasscodeViewModel
            // The store block runs on the IO dispatcher, and the state updates below run only
            // after it returns, so a thrown exception leaves passcodeState and the status
            // unchanged.
            withContext(Dispatchers.IO, PasscodeStoreBlock(vm.store, null, 0))
            vm.passcodeState.value = false
            vm.statusState.value = Status("Passcode off.", false)
            Unit
        }
        5 -> { val vm = receiver as StoreViewModel; vm.tester.context.overridesDataStore.edit(SettingsEditBlock(2, null, 0)); Unit }
        // collectLatest cancels the running action whenever timeRangeFlow emits again, so only the
        // action for the newest range runs to the end.
        4 -> { val vm = receiver as IndicatorViewModel; vm.timeRangeFlow.collectLatest(YAction(15, vm, null)); Unit }
        3 -> { val lastSeen = receiver as LastSeenVersionStore; lastSeen.writeLastSeenVersionCode(23); Unit }
        2 -> { val activity = receiver as MainActivity; val store = activity.onboardingStore; store.context.onboardingDataStore.edit(ScopedBlock(4, store, null)); Unit }
        // The IO block's result is cast to Boolean, and timerState is set to true only when it is
        // true; otherwise it keeps its value.
        1 -> { val vm = receiver as TimerViewModel; if (withContext(Dispatchers.IO, PasscodeStoreBlock(vm.store, null, 1)) as Boolean) vm.timerState.value = true; Unit }
        // coroutineScope returns only after every child the block launches has finished.
        0 -> { val state = receiver as StateHolder; coroutineScope(ScopedBlock(1, state, null)); Unit }
        else -> { val task = receiver as RefreshTask; task.invoke(); Unit }
    }
}
