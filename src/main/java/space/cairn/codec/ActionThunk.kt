/*
 * Turns a numbered kind plus two captured values into a no-argument callback, so one class can
 * serve many UI handlers. invoke picks the branch for kind and casts first and second to what that
 * branch needs. The branch then forwards a value to a callback, changes Compose state, or launches
 * work in a view model's or activity's coroutine scope. Kinds without a branch fall through and do
 * nothing, and each branch yields Unit, so callers can ignore the result.
 */
package space.cairn.codec

import app.alerts.TimerViewModel
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.UriHandler
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.flow.ProxyViewModel
import app.flow.SettingsViewModel
import kotlinx.coroutines.launch
import app.market.WatchedWallet
import app.metrics.ChartRequest
import app.metrics.IndicatorReading
import app.metrics.NewsStory
import app.settings.ProxySettings
import space.cairn.MainActivity
import space.cairn.domain.stack.StackDefinition
import space.cairn.widgets.price.PriceWidgetReceiver
import app.alerts.ui.PageData

/**
 * Runs the action chosen by kind; first and second must have the types that branch casts to, or a
 * ClassCastException is thrown. The kinds of other screens and libraries wait, as recovered, in
 * ActionThunkOtherKinds.kt.
 */
class ActionThunk(val kind: Int, val first: Any?, val second: Any?) :
    () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            1 -> {
                val vm = first as TimerViewModel
                val code = second as MutableState<String>
                // The text is read before the field is cleared below; the coroutine runs later, so
                // reading code.value inside it would see the empty string.
                val c = code.value
                vm.viewModelScope.launch { vm.submitCode(c) }
                code.value = ""
                Unit
            }
            2 -> {
                val onClose = first as () -> Any?
                val open = second as MutableState<PageData?>
                // Acts as a back step: an open page is closed first, and onClose runs only when no
                // page is open, so leaving from an open page takes two presses.
                if (open.value != null) open.value = null else onClose()
                Unit
            }
            3 -> {
                val onOpen = first as (String) -> Unit
                val s = second as StackDefinition
                onOpen(s.id)
            }
            4 -> {
                val activity = first as MainActivity
                val doubleTapped = second as MutableState<Boolean>
                // The flag is set synchronously, so it is already true before the launched work
                // starts.
                doubleTapped.value = true
                activity.lifecycleScope.launch { activity.onCreateWithSavedState() }
                Unit
            }
            5 -> {
                val onRequest = first as (ChartRequest) -> Unit
                val req = second as ChartRequest
                onRequest(req)
            }
            6 -> {
                val dismissed = first as State<Boolean>
                val whyOpen = second as MutableState<Boolean>
                // whyOpen is cleared only while dismissed is false; once dismissed is true, this
                // action leaves whyOpen unchanged.
                if (!dismissed.value) whyOpen.value = false
                Unit
            }
            7 -> {
                val vm = first as SettingsViewModel
                val busy = second as MutableState<Boolean>
                // wipe receives busy only as a setter, so it can toggle the flag without holding
                // the state object.
                val setBusy: (Boolean) -> Unit = { busy.value = it }
                // Ignored while a wipe is already running, so repeated taps do not start a second
                // wipe.
                if (!vm.wiping.value) vm.viewModelScope.launch { vm.wipe(setBusy) }
                Unit
            }
            9 -> {
                val vm = first as ProxyViewModel
                val s = second as ProxySettings
                // A test already running (busy true) makes the tap a no-op.
                if (!vm.busy.value) vm.viewModelScope.launch { vm.runTest(s) }
                Unit
            }
            10 -> {
                val ctx = first as Context
                val out = second as MutableState<String?>
                val gallery = AppWidgetManager.getInstance(ctx)
                // pinned is true only when the launcher supports pin requests and accepts this
                // one; e.g. an unsupported launcher skips the request and gives false, which
                // selects the long-press message below.
                val pinned =
                    if (gallery.isRequestPinAppWidgetSupported) {
                        val me = ComponentName(ctx, PriceWidgetReceiver::class.java)
                        val callback =
                            PendingIntent.getBroadcast(
                                ctx,
                                0,
                                Intent(),
                                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                            )
                        gallery.requestPinAppWidget(me, null, callback)
                    } else {
                        false
                    }
                out.value =
                    if (pinned) {
                        "Asked your launcher to pin the widget."
                    } else {
                        "Your launcher doesn't support programmatic pinning. Long-press your homescreen, find Waymark in the widget tray."
                    }
                Unit
            }
            11 -> {
                val onClick = first as (String) -> Unit
                val s = second as WatchedWallet
                onClick(s.walletId)
            }
            13 -> {
                val story = first as NewsStory
                val uriHandler = second as UriHandler
                // Any parse failure becomes a null scheme, and lowercasing lets "HTTPS" match;
                // e.g. "mailto:x" yields "mailto" and nothing is opened.
                val scheme = runCatching { Uri.parse(story.url).scheme }.getOrNull()?.lowercase()
                if (scheme == "http" || scheme == "https") {
                    // Any exception from openUri is swallowed, so a link that cannot be opened
                    // leaves the screen as it was.
                    runCatching { uriHandler.openUri(story.url) }
                }
                Unit
            }
            14 -> {
                val onSelect = first as (Any?) -> Unit
                // second is passed through uncast, so any value, including null, reaches the
                // callback.
                onSelect(second)
            }
            18 -> {
                val onReading = first as (IndicatorReading) -> Unit
                val r = second as IndicatorReading
                onReading(r)
            }
            // The other kinds (ActionThunkOtherKinds.kt) do nothing in this build.
            else -> Unit
        }
}
