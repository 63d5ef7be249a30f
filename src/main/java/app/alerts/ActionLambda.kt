/*
 * Turns an opcode and two captured values into either a call to a screen or row function, or a
 * retry schedule. Each instance stores its opcode and both captures once, at construction. invoke
 * casts the captures to the types its branch expects and passes p1, cast, to the target function
 * along with a fixed integer argument. Opcode 15 works differently: it ignores p1, reads p2 as the
 * previous RetryState and returns a new RetryState. Every other branch returns Unit. The first
 * constructor can only build opcode 15, while the second accepts any opcode.
 */
package app.alerts

import app.about.AboutState
import app.alerts.ui.AlertFormState
import app.alerts.ui.AlertsViewModel
import app.chart.ChartPoint
import app.chart.ChartViews
import app.cycle.CycleState
import app.data.Entry
import app.data.Summary
import app.fees.FeeViews
import app.metrics.Indicator
import app.net.RetryPolicy
import app.net.RetryState
import app.network.EndpointState
import app.network.NetworkScreens
import app.network.ProxyOption
import app.network.ProxyState
import app.network.SecurityState
import app.velvadex.WidgetConfigViewModel
import app.screens.AlertScreens
import app.security.SecurityScreens
import app.settings.SettingsScreens
import app.stack.StackScreens
import app.text.TextViews
import app.today.TodayItem
import app.ui.CommonUi
import app.wallet.StackViewModel
import java.util.concurrent.ThreadLocalRandom
import space.cairn.data.net.PinnedCert

class ActionLambda : Function2<Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke. Any value outside 0..20 falls through to the chart point
     * marker branch rather than failing.
     */
    @JvmField val opcode: Int
    /**
     * Nothing checks what the captures hold when the object is built. A value of the wrong type
     * for its opcode only shows up later, as a ClassCastException when invoke runs.
     */
    @JvmField val captured1: Any?
    @JvmField val captured2: Any?

    constructor(delayOverride: Long?, policy: RetryPolicy) {
        // Fixing the opcode here guarantees that the retry branch finds a Long? in captured1 and a
        // RetryPolicy in captured2.
        opcode = 15
        captured1 = delayOverride
        captured2 = policy
    }

    // The second argument is not used.
    constructor(captured1: Any?, flags: Int, opcode: Int, captured2: Any?) {
        // No check ties the opcode to the types of the captures, so the caller must pass values
        // that match the branch the opcode selects.
        this.opcode = opcode
        this.captured1 = captured1
        this.captured2 = captured2
    }

    /**
     * Every branch except 15 casts p1 and forwards it. Only branch 15 reads p2.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (opcode) {
            0 -> {
                val hostState = captured1 as HostState
                val content = captured2 as s0.a
                CommonUi.HostContainer(hostState, content, p1 as k0.m_2, k0.d_2.X(49))
            }
            1 -> {
                val onBack = captured1 as Function0<*>
                val viewModel = captured2 as AlertsViewModel
                AlertScreens.AlertsScreen(onBack, viewModel, p1 as k0.m_2, k0.d_2.X(1))
            }
            2 -> {
                val formState = captured1 as AlertFormState
                val onChange = captured2 as Function1<*, *>
                AlertScreens.AlertEditor(formState, onChange, p1 as k0.m_2, k0.d_2.X(1))
            }
            3 -> {
                val indicator = captured1 as Indicator
                val onSelect = captured2 as Function1<*, *>
                AlertScreens.IndicatorSelector(indicator, onSelect, p1 as k0.m_2, k0.d_2.X(49))
            }
            4 -> {
                val entry = captured1 as Entry
                val onSelect = captured2 as Function1<*, *>
                CommonUi.EntryRow(entry, onSelect, p1 as k0.m_2, k0.d_2.X(1))
            }
            5 -> {
                val summary = captured1 as Summary
                val onClick = captured2 as Function0<*>
                CommonUi.SummaryCard(summary, onClick, p1 as k0.m_2, k0.d_2.X(1))
            }
            6 -> {
                val onBack = captured1 as Function0<*>
                val endpointState = captured2 as EndpointState
                NetworkScreens.EndpointsScreen(onBack, endpointState, p1 as k0.m_2, k0.d_2.X(1))
            }
            7 -> {
                val pinnedCert = captured1 as PinnedCert
                val onRemove = captured2 as Function0<*>
                NetworkScreens.PinnedCertRow(pinnedCert, onRemove, p1 as k0.m_2, k0.d_2.X(1))
            }
            8 -> {
                val onBack = captured1 as Function0<*>
                val proxyState = captured2 as ProxyState
                SettingsScreens.ProxyScreen(onBack, proxyState, p1 as k0.m_2, k0.d_2.X(1))
            }
            9 -> {
                val option = captured1 as ProxyOption
                val onSelect = captured2 as Function1<*, *>
                SettingsScreens.ProxyOptionRow(option, onSelect, p1 as k0.m_2, k0.d_2.X(1))
            }
            10 -> {
                val onBack = captured1 as Function0<*>
                val securityState = captured2 as SecurityState
                SecurityScreens.SecurityScreen(onBack, securityState, p1 as k0.m_2, k0.d_2.X(1))
            }
            11 -> {
                val cycleState = captured1 as CycleState
                val onClick = captured2 as Function1<*, *>
                SecurityScreens.CycleCard(cycleState, onClick, p1 as k0.m_2, k0.d_2.X(49))
            }
            12 -> {
                val onBack = captured1 as Function0<*>
                val aboutState = captured2 as AboutState
                AlertScreens.DetailScreen(onBack, aboutState, p1 as k0.m_2, k0.d_2.X(1))
            }
            13 -> {
                val label = captured1 as String
                val onClick = captured2 as Function0<*>
                AlertScreens.LabeledAction(label, onClick, p1 as k0.m_2, k0.d_2.X(1))
            }
            14 -> {
                val onClick = captured1 as Function0<*>
                val modifier = captured2 as w0.o_2
                CommonUi.ActionButton(onClick, modifier, p1 as k0.m_2, k0.d_2.X(1))
            }
            15 -> {
                val delayOverride = captured1 as Long?
                val policy = captured2 as RetryPolicy
                val previous = p2 as RetryState?
                val attempts = previous?.attempts ?: 0
                // A null previous state counts as zero attempts, so the first scheduled retry
                // carries attempts = 1.
                val nextAttempts = attempts + 1
                // An override is used exactly as given, with no cap, jitter or floor. An override
                // of 0 makes the retry due immediately.
                val delay: Long = if (delayOverride != null) {
                    delayOverride
                } else {
                    // Exponential backoff from 5 s capped at 5 min, with +/-20 % jitter and a 5 s floor
                    var base = 5000L shl attempts.coerceIn(0, 6)
                    // Only a shift of 6 exceeds the cap: 320000 becomes 300000.
                    if (base > 300000L) {
                        base = 300000L
                    }
                    // The jitter is 20 % of the base, truncated. A base of 40000 gives a jitter of
                    // 8000.
                    val jitter = (base * 0.2).toLong()
                    // The upper bound of nextLong is exclusive, so adding 1 makes the range
                    // -jitter..jitter inclusive. A base of 40000 yields a delay from 32000 to
                    // 48000.
                    val jittered = ThreadLocalRandom.current().nextLong(-jitter, jitter + 1L) + base
                    // Only the smallest base can drop below the floor. A base of 5000 gives
                    // 4000..6000, which this clamps to 5000..6000.
                    if (jittered < 5000L) 5000L else jittered
                }
                // The due time is an absolute wall-clock time in milliseconds: the current time
                // plus the delay.
                return RetryState(nextAttempts, System.currentTimeMillis() + delay)
            }
            16 -> {
                val onBack = captured1 as Function0<*>
                val viewModel = captured2 as StackViewModel
                StackScreens.StackScreen(onBack, viewModel, p1 as k0.m_2, k0.d_2.X(1))
            }
            17 -> {
                val item = captured1 as TodayItem
                val onClick = captured2 as Function1<*, *>
                SettingsScreens.TodayItemRow(item, onClick, p1 as k0.m_2, k0.d_2.X(1))
            }
            18 -> {
                val onBack = captured1 as Function0<*>
                val viewModel = captured2 as WidgetConfigViewModel
                SettingsScreens.WidgetConfigScreen(onBack, viewModel, p1 as k0.m_2, k0.d_2.X(1))
            }
            19 -> {
                val text = captured1 as String
                val style = captured2 as CommonUi
                TextViews.StyledLabel(text, style, p1 as k0.m_2, k0.d_2.X(1))
            }
            20 -> {
                val label = captured1 as String
                // The nullable value is passed through unchanged. A null is not replaced here.
                val value = captured2 as Double?
                FeeViews.FeeText(label, value, p1 as k0.m_2, k0.d_2.X(7))
            }
            else -> {
                // Opcode 21 lands here, and so does any other unmatched opcode, negative values
                // included.
                val point = captured1 as ChartPoint
                val modifier = captured2 as w0.o_2
                ChartViews.PointMarker(point, modifier, p1 as k0.m_2, k0.d_2.X(1))
            }
        }
        // Every branch except 15 reaches this line, so their callers receive Unit.
        return Unit
    }
}
