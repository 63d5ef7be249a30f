/*
 * Runs one of three actions of AlertActionLambda, chosen by kind, and each reads the shared slots
 * target, state, payload and onDone as different types, casting them back. Kind 1 moves an
 * enqueued WorkManager work to the foreground and then asks SystemForegroundService to post its
 * notification. Kind 2 starts a wallet send task. Any other kind submits a wallet's new label. The
 * two constructors fill the slots for kinds 2 and 3, and the casts below only match values placed
 * in the order they set. Kind 1 returns null and the others return Unit.
 */
package app.alerts.ui

// The kinds of AlertActionLambda that belong elsewhere, as they were recovered, out of the build:
// 1 is WorkManager's move of a work to the foreground (library code the minified build merged
// in), 2 and 3 send from and rename a wallet (WalletViewModel, which the tree does not hold), with
// their constructors. Kind 0 (a UTXO-received rule) is in AlertActionLambda.kt (README).

import android.content.Context
import android.content.Intent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import androidx.work.ForegroundInfo
import androidx.work.Logger
import androidx.work.impl.foreground.SystemForegroundDispatcher
import androidx.work.impl.foreground.SystemForegroundService
import androidx.work.impl.model.generationalId
import androidx.work.impl.utils.WakeLocks
import androidx.work.impl.utils.WorkForegroundUpdater

import components.FormComponents

import java.util.UUID

import kotlinx.coroutines.launch

import space.cairn.domain.alerts.AlertRule

import viewmodel.WalletTask
import viewmodel.WalletViewModel

import wallet.Wallet

    /**
     * For kind 2, the view model goes into target and the wallet into payload, and state holds the
     * flag that the send branch resets to false.
     */
    constructor(
        vm: WalletViewModel,
        wallet: Wallet,
        onDone: () -> Any?,
        state: MutableState<Any?>
    ) : this(
        target = vm,
        state = state,
        payload = wallet,
        onDone = onDone,
        kind = 2,
    )

    /**
     * For kind 3, target holds the label submitter, and state must hold the edited label as a
     * String, because the rename branch casts its value to one.
     */
    constructor(
        wallet: Wallet,
        target: (Any?) -> Any?,
        onDone: () -> Any?,
        state: MutableState<Any?>
    ) : this(target, state, wallet, onDone, 3)

internal fun AlertActionLambda.otherKinds(): Any? {
        when (kind) {
            1 -> {
                val updater = target as WorkForegroundUpdater
                val id = state as UUID
                val foregroundInfo = payload as ForegroundInfo
                val context = onDone as Context
                val workSpecId = id.toString()
                val workSpec = updater.mWorkSpecDao.getWorkSpec(workSpecId)
                // A missing or finished work spec means the worker has already returned its
                // result. Promoting it now is refused with an exception before any lock or service
                // is touched.
                if (workSpec == null || workSpec.state.isFinished) {
                    throw IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                }
                val processor = updater.mForegroundProcessor
                // Under the processor's lock, the work leaves the enqueued map and enters the
                // foreground map in one step. If it was not enqueued, nothing is moved or started,
                // but the notify intent below is still sent.
                synchronized(processor.mLock) {
                    Logger.get()
                    val wrapper = processor.mEnqueuedWorkMap.remove(workSpecId)
                    if (wrapper != null) {
                        // The wake lock is acquired only when none is held, so several works
                        // promoted in turn share one lock.
                        if (processor.mForegroundLock == null) {
                            val wakeLock = WakeLocks.newWakeLock(processor.mAppContext, "ProcessorForegroundLck")
                            processor.mForegroundLock = wakeLock
                            wakeLock.acquire()
                        }
                        processor.mForegroundWorkMap.put(workSpecId, wrapper)
                        val startIntent = SystemForegroundDispatcher.createStartForegroundIntent(
                            processor.mAppContext,
                            wrapper.workSpec.generationalId(),
                            foregroundInfo,
                        )
                        ContextCompat.startForegroundService(processor.mAppContext, startIntent)
                    }
                }
                val generationalId = workSpec.generationalId()
                val foreground = SystemForegroundDispatcher.j
                // This intent is sent to the service after the promotion. It carries the
                // notification, its id and service type, plus the work spec id and generation, so
                // the notification is tied to that exact run.
                val notifyIntent = Intent(context, SystemForegroundService::class.java)
                notifyIntent.setAction("ACTION_NOTIFY")
                notifyIntent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
                notifyIntent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
                notifyIntent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
                notifyIntent.putExtra("KEY_WORKSPEC_ID", generationalId.workSpecId)
                notifyIntent.putExtra("KEY_GENERATION", generationalId.generation)
                context.startService(notifyIntent)
                return null
            }
            2 -> {
                val vm = target as WalletViewModel
                val wallet = payload as Wallet
                val done = this.onDone as () -> Any?
                val sending = state as MutableState<Any?>
                // launch returns at once, so the flag is cleared and onDone runs before WalletTask
                // has finished.
                vm.viewModelScope.launch(block = WalletTask(vm, wallet, null, 1))
                sending.value = false
                done.invoke()
            }
            else -> {
                val wallet = payload as Wallet
                val onSubmit = target as (Any?) -> Any?
                val done = this.onDone as () -> Any?
                val labelState = state as State<*>
                // The label is submitted only when it is not blank and differs from the wallet's
                // current label. For example, "  " or an unchanged "Savings" submits nothing, yet
                // onDone still runs in every case.
                if (!((labelState.value as String).isBlank())) {
                    val finalLabel = wallet.label
                    if ((labelState.value as String) != finalLabel) {
                        onSubmit.invoke(labelState.value as String)
                    }
                }
                done.invoke()
            }
        }
        return Unit
}
