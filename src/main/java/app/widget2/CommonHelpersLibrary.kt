/*
 * Gathers helpers for app trace checks, two widget sections, a box layout node, a widget session
 * loop, a progression last-element helper and a binary encoder for key-value maps. serializeData
 * writes a header and then hands each entry to writeValue, and readValue is the inverse for a
 * single value once its tag byte has been read. isAppTraceEnabled caches a reflected method and
 * field in top-level variables on its first pre-29 call, so later calls skip the lookup.
 * runSession wires a Recomposer and Composition to a session entry, waits until the session turns
 * active and then receives events, and finally tears everything down.
 */
package app.widget2

// The library code that came in one file with the app's widget sections (androidx tracing, Glance
// session and composition internals, WorkManager's Data serialization), and the sections of the
// widget kinds that are not in the tree (on-chain, market cycle); out of the build (README).

import android.content.Context
import android.os.Build
import android.os.Trace
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.currentComposer
import androidx.glance.Applier
import androidx.glance.GlanceModifier
import androidx.glance.GlanceNode
import androidx.glance.layout.Alignment
import androidx.glance.layout.EmittableBox
import androidx.lifecycle.WidgetRefreshContinuation
import app.anim.TransitionScope
import app.cairn.util.CairnUtils
import app.common.ContentBlock
import app.common.SessionConfigListener
import app.cycle.ScreenContent
import app.fetch.result.ChartCached
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.flow.SnapshotWatcher
import app.functions.Builders
import cairn.widget.ContentLambda
import app.metrics.CyclePosition
import app.metrics.IndicatorReading
import app.metrics.MvrvZ
import app.metrics.Network
import app.metrics.NuplReading
import app.metrics.OnChainIndicator
import app.metrics.ResultHandler
import app.model.Err
import app.model.InvalidEncoding
import app.model.Ok
import app.model.ParseFailure
import app.model.ScriptType
import app.model.UnsupportedDescriptor
import app.model.WatchKey
import app.session.SessionConfig
import app.session.SessionEntry
import app.session.SessionHolder
import app.session.SessionReceiver
import app.session.SessionScope
import app.theme.CyclePhase
import app.tracing.TraceApi29
import app.ui.Gap
import app.ui.StateHolder
import app.ui.fillWidth
import app.ui.heightOf
import app.updates.ContentUpdater
import app.work.LogTags
import app.work.Logger
import app.work.Payload
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import space.cairn.data.sources.onchain.OnChainSupport
import space.cairn.widget.Dot
import space.cairn.widget.colorFor
import space.cairn.widget.renderChip
import space.cairn.widget.themeLocal
import org.bitcoinj.core.Base58
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.nio.ByteBuffer

/**
 * On API 29 and above this defers to TraceApi29. Below that it reads TRACE_TAG_APP and looks up
 * Trace.isTagEnabled(long) by reflection, once, and invokes it with that tag.
 */
fun isAppTraceEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return TraceApi29.isEnabled()
    }
    return try {
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
        }
        isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (exception: Exception) {
        // An InvocationTargetException is rethrown as its cause. Any other exception makes
        // rethrowCause return, so the result falls back to false.
        rethrowCause(exception)
        false
    }
}

/**
 * A RuntimeException cause is thrown as it is, and any other cause is wrapped in a
 * RuntimeException. Exceptions other than InvocationTargetException pass through without a throw.
 */
fun rethrowCause(exception: Exception) {
    if (exception is InvocationTargetException) {
        val cause = exception.cause
        if (cause !is RuntimeException) {
            throw RuntimeException(cause)
        }
        throw cause
    }
}

/**
 * Stays null until the first pre-29 call to isAppTraceEnabled, and that null check is what
 * triggers the reflective lookup.
 */
var isTagEnabledMethod: Method? = null
var traceBeginMethod: Method? = null
var traceEndMethod: Method? = null
/**
 * Holds the TRACE_TAG_APP value read alongside isTagEnabledMethod, and it is passed as the
 * argument to every reflective invoke.
 */
var traceTagApp = 0L

@Composable
fun OnChainSection(chart: ChartHost) {
    // Uses the reading from a fresh chart or a cached one. Any other ChartHost leaves entry null,
    // and then all three signals are null.
    val entry =
        ((chart as? ChartWithTime)?.value as IndicatorReading?)
            ?: ((chart as? ChartCached)?.value as IndicatorReading?)
    val colors = themeLocal.current.colors
    // The safe casts leave mvrvZ or nupl null when the signal is missing or of another type, while
    // sopr is kept uncast.
    val mvrvZ = entry?.signal(OnChainIndicator.MVRV_Z) as? MvrvZ
    val nupl = entry?.signal(OnChainIndicator.NUPL) as? NuplReading
    val sopr = entry?.signal(OnChainIndicator.SOPR)
    val readings = listOf(mvrvZ, nupl, sopr)
    val accent = colorFor(chart, colors)
    renderChip("On-chain", Dot(accent), null, 0) {
        Builders(readings, 6)(currentComposer, 0)
    }
}

@Composable
fun ContentWrapper(scope: TransitionScope, stateHolder: Any?, index: Int, key: Any?) {
    (stateHolder as StateHolder).Provide(key) {
        ContentBlock(index, key, scope)(currentComposer, 0)
    }
}

@Composable
fun ContentSlot(
    modifier: GlanceModifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit,
) {
    // Compose runs each set block on insert and again whenever the passed value differs from the
    // last one, so the EmittableBox's modifier and alignment follow recomposition.
    GlanceNode(
        factory = ::EmittableBox,
        update = {
            this.set(modifier) { this.modifier = it }
            this.set(contentAlignment) { this.contentAlignment = it }
        },
        content = content,
    )
}

@Composable
fun MarketCycleSection(network: ResultHandler?) {
    val colors = themeLocal.current.colors
    // A null handler or an unlisted position takes colors.fallback. Each of the five positions
    // maps to its own phase colour.
    val accent =
        when (network?.signal()) {
            CyclePosition.Accumulation -> colors.phaseColor(CyclePhase.ACCUMULATION)
            CyclePosition.Recovery -> colors.phaseColor(CyclePhase.RECOVERY)
            CyclePosition.Neutral -> colors.phaseColor(CyclePhase.NEUTRAL)
            CyclePosition.Heating -> colors.phaseColor(CyclePhase.HEATING)
            CyclePosition.Euphoria -> colors.phaseColor(CyclePhase.EUPHORIA)
            else -> colors.fallback
        }
    // Scales the rank to a bar fraction: a rank of 73 gives 0.73, and a missing handler gives 0.
    val progress = (network?.rank() ?: 0) / 100f

    OnChainSupport.SectionColumn(GlanceModifier.fillWidth()) {
        ContentLambda(network, 1, accent)(currentComposer, 0)
    }

    Gap(GlanceModifier.heightOf(4))

    CairnUtils.ProgressBar(progress, accent, colors.track, 4, null)
}

/**
 * Writes a tag byte, then the value, then the key as UTF. For example, key "n" with value 5
 * becomes byte 3, int 5, then writeUTF("n"). Types outside the listed ones throw
 * IllegalArgumentException before the key is written.
 */
fun writeValue(s: DataOutputStream, key: String, value: Any?) {
    if (value == null) {
        s.writeByte(0)
    } else if (value is Boolean) {
        s.writeByte(1)
        s.writeBoolean(value)
    } else if (value is Byte) {
        s.writeByte(2)
        s.writeByte(value.toInt())
    } else if (value is Int) {
        s.writeByte(3)
        s.writeInt(value.toInt())
    } else if (value is Long) {
        s.writeByte(4)
        s.writeLong(value.toLong())
    } else if (value is Float) {
        s.writeByte(5)
        s.writeFloat(value.toFloat())
    } else if (value is Double) {
        s.writeByte(6)
        s.writeDouble(value.toDouble())
    } else if (value is String) {
        s.writeByte(7)
        s.writeUTF(value)
    } else if (value is Array<*>) {
        // Only boxed-element arrays of the seven listed element types are accepted, and each gets
        // tag 8 to 14. Primitive arrays such as IntArray are not Array<*>, so they reach the final
        // else and throw.
        val entry = value.javaClass
        val publish =
            if (entry == Array<Boolean>::class.java) {
                8
            } else if (entry == Array<Byte>::class.java) {
                9
            } else if (entry == Array<Int>::class.java) {
                10
            } else if (entry == Array<Long>::class.java) {
                11
            } else if (entry == Array<Float>::class.java) {
                12
            } else if (entry == Array<Double>::class.java) {
                13
            } else if (entry == Array<String>::class.java) {
                14
            } else {
                throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
            }
        s.writeByte(publish.toInt())
        s.writeInt(value.size)
        // A null element is written as false, 0, 0L, 0f or 0.0 for its type. In a string array it
        // is written as the fixed marker string instead.
        for (item in value) {
            when (publish) {
                8 -> {
                    s.writeBoolean(item as? Boolean ?: false)
                }
                9 -> {
                    s.writeByte((item as? Byte)?.toInt() ?: 0)
                }
                10 -> {
                    s.writeInt(item as? Int ?: 0)
                }
                11 -> {
                    s.writeLong(item as? Long ?: 0.toLong())
                }
                12 -> {
                    s.writeFloat(item as? Float ?: 0f)
                }
                13 -> {
                    s.writeDouble(item as? Double ?: 0.0)
                }
                14 -> {
                    s.writeUTF((item as? String) ?: "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d")
                }
            }
        }
    } else {
        throw IllegalArgumentException("Unsupported value type ${value::class.simpleName}")
    }
    s.writeUTF(key)
}

/**
 * The caller must already have consumed the tag byte, and the key that writeValue appends is left
 * unread here. Number arrays come back as boxed arrays, and an unknown tag throws
 * IllegalStateException.
 */
fun readValue(value: DataInputStream, type: Byte): Serializable? =
    when (type) {
        0.toByte() -> null
        1.toByte() -> value.readBoolean()
        2.toByte() -> value.readByte()
        3.toByte() -> value.readInt()
        4.toByte() -> value.readLong()
        5.toByte() -> value.readFloat()
        6.toByte() -> value.readDouble()
        7.toByte() -> value.readUTF()
        8.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readBoolean() }
        }
        9.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readByte() }
        }
        10.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readInt() }
        }
        11.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readLong() }
        }
        12.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readFloat() }
        }
        13.toByte() -> {
            val count = value.readInt()
            Array(count) { value.readDouble() }
        }
        14.toByte() -> {
            val count = value.readInt()
            // An element equal to the marker string that writeValue writes for null strings is
            // read back as null, so null entries survive a round trip.
            Array<String?>(count) {
                val item = value.readUTF()
                if (item == "androidx.work.Data-95ed6082-b8e9-46e8-a73f-ff56f00f5d9d") null else item
            }
        }
        else -> throw IllegalStateException("Unsupported type $type")
    }

private const val MAGIC = -21521

suspend fun runSession(
    scope: SessionScope,
    context: Context,
    entry: SessionEntry,
    brand: SessionConfig,
    content: () -> Job,
) {
    val handler = SessionHolder(scope)
    // Collects the chain of teardown steps: disposal and cancellation in the finally block run
    // even when receiveEvents or the wait throws or is cancelled.
    val snapshotJob = scope.launch(block = SnapshotWatcher(2, null, 1))
    val rootEmittable = entry.createRootEmittable()
    val isActive = MutableStateFlow(false)
    val receiver = SessionReceiver(scope, entry, context)
    val activationState = content()
    val handle = scope.coroutineContext[Job]

    if (handle != null) {
        // Cancels the job from content() when the scope's job completes, so that job cannot
        // outlive the session.
        handle.invokeOnCompletion { activationState.cancel() }
    }

    val composerContext = scope.coroutineContext
    // Adding activationState and receiver to the context ties the Recomposer to that job and makes
    // the receiver available to its coroutines.
    val newContext = composerContext + activationState + receiver

    val recomposer = Recomposer(newContext)
    val composition = Composition(Applier(rootEmittable), recomposer)

    try {
        scope.launch(handler, block = WidgetRefreshContinuation(composition, entry, context, recomposer, scope, null, 9))
        scope.launch(block = ContentUpdater(recomposer, entry, isActive, context, rootEmittable, scope, brand, null, 2))
        // Suspends until isActive turns true. Among the shown calls only ContentUpdater is given
        // isActive, so events are received only after it has run.
        isActive.first { it }
        entry.receiveEvents(context, SessionConfigListener(scope, brand, handler, 19))
    } finally {
        composition.dispose()
        handler.release()
        snapshotJob.cancel()
        recomposer.cancel()
    }
}

/**
 * Keeps at most the first 127 characters: a 200-character string comes back as its first 127, and
 * a shorter one is returned unchanged.
 */
fun truncate(value: String): String {
    var truncated = value
    if (truncated.length > 127) {
        truncated = truncated.substring(0, 127)
    }
    return truncated
}

/**
 * Finds the last value a progression from offset toward size with the given step actually reaches.
 * For offset 0, size 10 and step 3: mod(10,3)=1 and mod(0,3)=0, so the result is 10-1 = 9. For
 * offset 10, size 0 and step -3: mod(10,3)=1 and mod(0,3)=0, so the result is 0+1 = 1. An empty
 * progression returns size, and a zero step throws.
 */
fun alignToStep(offset: Int, size: Int, boundary: Int): Int {
    var total = 0
    val step = boundary
    if (step > 0) {
        if (offset < size) {
            val mod = size % step
            val baseTo = if (mod < 0) mod + step else mod
            val mod2 = offset % step
            val baseFrom = if (mod2 < 0) mod2 + step else mod2
            val delta = baseTo - baseFrom
            val remainder = delta % step
            val result = if (remainder < 0) remainder + step else remainder
            total = size - result
        } else {
            total = size
        }
    } else if (step >= 0) {
        throw IllegalArgumentException("Step is zero.")
    } else if (offset > size) {
        val ca = -step
        val mod = offset % ca
        val baseTo2 = if (mod < 0) mod + ca else mod
        val mod2 = size % ca
        val baseFrom2 = if (mod2 < 0) mod2 + ca else mod2
        val delta = baseTo2 - baseFrom2
        val remainder = delta % ca
        val result2 = if (remainder < 0) remainder + ca else remainder
        total = size + result2
    } else {
        total = size
    }
    return total
}

/**
 * Writes the header as two shorts, MAGIC then PROTOCOL_VERSION, followed by the entry count as an
 * int and then each entry through writeValue. The 10240-byte limit is checked after all entries
 * are written, and its IllegalStateException escapes, as does writeValue's
 * IllegalArgumentException. Only an IOException is caught, in which case it is logged and an empty
 * array is returned.
 */
fun serializeData(data: Payload): ByteArray {
    val serializer = data.values
    val c = ByteArrayOutputStream()
    try {
        DataOutputStream(c).use { dos ->
            dos.writeShort(MAGIC)
            dos.writeShort(PROTOCOL_VERSION)
            dos.writeInt(serializer.size)
            for ((key, value) in serializer) {
                writeValue(dos, key as String, value)
            }
            dos.flush()
            if (dos.size() > 10240) {
                throw IllegalStateException("Data cannot occupy more than 10240 bytes when serialized")
            }
        }
        return c.toByteArray()
    } catch (io: IOException) {
        val kind = LogTags.tag
        Logger.get()
        Log.e(kind.toString(), "Error in Data#toByteArray: ", io)
        return ByteArray(0)
    }
}

/**
 * The second short of every header that serializeData writes.
 */
private const val PROTOCOL_VERSION = 1
