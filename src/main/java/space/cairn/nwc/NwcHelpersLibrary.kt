/*
 * Gathers helpers of several kinds: packing request parameters as a JSON string array, bridging a
 * future to a suspending caller, closing a resource without losing an earlier error, and mapping
 * Kotlin classes to Java classes. It also holds composables written directly against the composer.
 * These composables share one pattern. They read the changed bit mask and compare inputs to tell
 * what differs from the last composition. They rebuild a cached value only when an input changed
 * or nothing was cached, and otherwise reuse it. Pager also covers the case where the body is
 * skipped: it keeps the caller's arguments and does not call the inner pager.
 */
package space.cairn.nwc

// Library code (ListenableFuture await, closeFinally, KClass helpers, Compose Pager, bring-into-view
// and modifier helpers, a WorkManager Data builder) that the minified build merged with NwcHelpers.

import app.tasks.q2_2
import java.io.Closeable
import java.util.Arrays
import java.util.concurrent.ExecutionException
import k0.q1_2
import k0.r_2
import k0.u0_2
import util.collections.b_2
import m.l0_2
import n.p1_2
import n.q0_2
import n.u_2
import n6.z_2
import s5.t0_2
import space.cairn.data.sources.onchain.JsonArrays
import t.i0_2
import t.j0_2
import v1.y0_2
import space.cairn.pager.w_2
import w1.e1_2
import z4.s_2

/** Puts [params] under [requestId] into [builder] as a JSON array of strings. */
fun sendRequest(builder: b_2, requestId: String, params: List<*>) {
    // Each parameter is cast to String. A non-string entry throws ClassCastException before
    // anything is put into builder, because builder is written only after the loop ends.
    val arrayBuilder = c8.u_2(6)
    val iterator = params.iterator()
    while (iterator.hasNext()) {
        JsonArrays.add(arrayBuilder, iterator.next() as String)
    }
    builder.b(requestId, z7.e_2(arrayBuilder.a))
}

/** Returns the future's value at once when it is done; otherwise suspends [continuation] until it completes. */
fun await(future: t0_2<*>, continuation: s6.c_2<Any?>): Any? {
    try {
        // Fast path: a done future's value is returned without suspending. A failed future's
        // ExecutionException is unwrapped, so the caller sees the original cause.
        if (future.isDone) {
            return u2.g.f(future)
        }
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
    // Reached only when isDone was false. The result then comes from the cancellable built over
    // continuation, and not from reading the future directly.
    val cancellable = l7.l_2(1, s_2.O(continuation))
    future.a(u2.n_2(future, cancellable, 0), u2.l_2.INSTANCE)
    cancellable.t(n6.e_2(future, 14))
    return cancellable.p()
}

/** Closes [closeable]; an error from closing is added as suppressed to [cause] when there is one. */
fun closeAndSuppress(closeable: Closeable?, cause: Throwable?) {
    // A null closeable is ignored, whatever cause is.
    if (closeable != null) {
        // With no earlier error, a failure from close reaches the caller unchanged.
        if (cause == null) {
            closeable.close()
            return
        }
        // With an earlier error, a close failure must not replace it. It is attached to cause
        // instead of being thrown.
        try {
            closeable.close()
        } catch (closeException: Throwable) {
            m6.a.a(cause, closeException)
        }
    }
}

/**
 * The cast is unchecked. For a primitive KClass the result is the primitive class itself, which is
 * why javaObjectType exists.
 */
@Suppress("UNCHECKED_CAST")
val <T : Any> g7.c_2<T>.jvmClass: Class<T>
    get() = (this as kotlin.jvm.internal.c_2).a() as Class<T>

/** Like [jvmClass], but primitive classes are mapped to their boxed classes. */
@Suppress("UNCHECKED_CAST")
val <T : Any> g7.c_2<T>.javaObjectType: Class<T>
    get() {
        val jClass = (this as kotlin.jvm.internal.c_2).a()
        // Example: a primitive class named "int" becomes java.lang.Integer. Non-primitive classes,
        // and any primitive name not listed, are returned unchanged.
        if (jClass.isPrimitive) {
            when (jClass.name) {
                "double" -> return java.lang.Double::class.java as Class<T>
                "int" -> return java.lang.Integer::class.java as Class<T>
                "byte" -> return java.lang.Byte::class.java as Class<T>
                "char" -> return java.lang.Character::class.java as Class<T>
                "long" -> return java.lang.Long::class.java as Class<T>
                "void" -> return java.lang.Void::class.java as Class<T>
                "boolean" -> return java.lang.Boolean::class.java as Class<T>
                "float" -> return java.lang.Float::class.java as Class<T>
                "short" -> return java.lang.Short::class.java as Class<T>
            }
        }
        return jClass as Class<T>
    }

/**
 * Pager over [state]. The remaining parameters are only taken over when the composer skips or
 * keeps earlier values; otherwise fixed defaults are used.
 */
fun Pager(
    state: w.d_2,
    modifier: w0.o_2,
    contentPadding: i0_2,
    pageSize: w.i_2,
    pageSpacing: Float,
    alignment: w0.f_2,
    flingBehavior: r.f_2,
    userScrollEnabled: Boolean,
    nestedScrollConnection: o1.a,
    snapPosition: r.k_2,
    composer: k0.m_2,
    changed: Int
) {
    val content: s0.a = ia.c_2.a_2
    val composerImpl = composer as r_2
    composerImpl.V(1870896258)
    // state adds 4 when composerImpl.g(state) is true and 2 otherwise, and modifier adds 32 or 16
    // the same way. The remaining bits come from a fixed mask.
    val dirty = changed or (if (composerImpl.g(state)) 4 else 2) or
            (if (composerImpl.g(modifier)) 32 else 16) or 0x365b6d80
    val padding: i0_2
    val size: w.i_2
    val align: w0.f_2
    val fling: r.f_2
    val connection: o1.a
    val snap: r.k_2
    var spacing = pageSpacing
    var scrollEnabled = userScrollEnabled
    // When the masked dirty bits match this pattern and composerImpl.y() is true, the body is
    // skipped. The caller's arguments are only copied into the locals for the restart lambda
    // below.
    if ((0x12492493 and dirty) == 306783378 && composerImpl.y()) {
        composerImpl.M()
        padding = contentPadding
        size = pageSize
        align = alignment
        fling = flingBehavior
        connection = nestedScrollConnection
        snap = snapPosition
    } else {
        composerImpl.O()
        val dirtyAfterDefaults: Int
        // With bit 1 of changed set and composerImpl.x() false, the caller's values are reused
        // instead of the defaults. The 0xfe3fffff mask clears bits of dirty before they are passed
        // on.
        if ((changed and 1) != 0 && !composerImpl.x()) {
            composerImpl.M()
            dirtyAfterDefaults = dirty and 0xfe3fffff.toInt()
            padding = contentPadding
            size = pageSize
            align = alignment
            fling = flingBehavior
            connection = nestedScrollConnection
            snap = snapPosition
        } else {
            // Defaults
            val zero = 0f
            val defaultPadding = j0_2(zero, zero, zero, zero)
            spacing = 0f
            align = w0.b_2.k
            val defaultsChanged = (dirty and 0xe) or 0x30000
            val scrollKey = w_2()
            val decay: u_2 = l0_2.a(composerImpl)
            val defaultSpec: Any = p1_2.a
            val spring: q0_2 = n.d_2.n(1, 1f)
            val density = composerImpl.l(e1_2.f) as q2.b_2
            val direction = composerImpl.l(e1_2.l) as q2.k_2
            // The fling behavior is rebuilt when state, decay, spring, scrollKey, density or
            // direction compares as changed, or when flingState holds the empty marker. Otherwise
            // the earlier one is reused across compositions.
            val flingInvalid = ((((defaultsChanged and 0xe) xor 6) > 4 && composerImpl.g(state)) ||
                    (defaultsChanged and 6) == 4) or composerImpl.g(decay) or composerImpl.g(spring) or
                    composerImpl.g(scrollKey) or composerImpl.g(density) or composerImpl.g(direction)
            var flingState = composerImpl.H()
            val empty: u0_2 = k0.l_2.a
            if (flingInvalid || flingState === empty) {
                // layoutInfo ties state to a snap provider that also gets the layout direction. It
                // is then combined with decay and spring into the fling behavior.
                val snapProvider = q2_2(6, state, direction)
                val layoutInfo = g9.j0_2()
                layoutInfo.a = state
                layoutInfo.b = snapProvider
                val threshold = r.j_2.a_2
                flingState = r.f_2(layoutInfo, decay, spring)
                composerImpl.d0(flingState)
            }
            fling = flingState as r.f_2
            dirtyAfterDefaults = dirty and 0xfe3fffff.toInt()
            val connectionChanged = (dirty and 0xe) or 0x1b0
            // The nested-scroll connection depends only on state. It is rebuilt when state changed
            // or nothing was stored yet.
            val connectionInvalid = (((connectionChanged and 0xe) xor 6) > 4 && composerImpl.g(state)) ||
                    (connectionChanged and 6) == 4
            var connectionState = composerImpl.H()
            if (connectionInvalid || connectionState === empty) {
                connectionState = w.a(state)
                composerImpl.d0(connectionState)
            }
            val defaultConnection = connectionState as w.a
            size = w.i_2.a
            snap = r.k_2.a
            connection = defaultConnection
            padding = defaultPadding
            scrollEnabled = true
        }
        composerImpl.r()
        // The inner pager receives the resolved values. Its last two arguments are bit masks, one
        // of them derived from dirtyAfterDefaults.
        t0.c_2.g(
            modifier,
            state,
            padding,
            fling,
            scrollEnabled,
            spacing,
            size,
            connection,
            align,
            snap,
            composerImpl,
            0x36d80d80 or (((dirtyAfterDefaults shl 3) and 0x70) or (((dirtyAfterDefaults shr 3) and 0xe) or 0x6000)),
            224688
        )
    }
    // This runs after both branches, so the stored w.m_2 carries the resolved values whichever
    // path was taken, while changed is passed through unmodified.
    val scope: q1_2? = composerImpl.s()
    if (scope != null) {
        scope.d = w.m_2(
            state,
            modifier,
            padding,
            size,
            spacing,
            align,
            fling,
            scrollEnabled,
            connection,
            snap,
            changed
        )
    }
}

/** Asks the nearest responder to bring [bounds] of [node] into view, while the node is attached. */
fun revealInView(node: v1.l_2, bounds: c1.d_2, continuation: s6.c_2<Any?>): Any? {
    // When the node's a_2.m_3 flag is false (detached, per the doc comment), no request is made
    // and m6.z_2.a is returned at once.
    if ((node as w0.n_2).a_2.m_3) {
        val coordinates: y0_2 = v1.f_2.s(node)
        val responder: x.a?
        if (!(node as w0.n_2).a_2.m_3) {
            responder = null
        } else {
            // A responder found through v1.f_2.j is used first. x.g(node) is the fallback when
            // none is found.
            val found = v1.f_2.j(node, x.f_2.q) as x.a?
            responder = found ?: x.g(node)
        }
        if (responder != null) {
            val result = responder.z(coordinates, a0.n_2(26, bounds, coordinates), continuation)
            // A suspended request returns the suspension marker, so the caller suspends too. Any
            // other result is replaced by m6.z_2.a.
            if (result === r6.a.COROUTINE_SUSPENDED) {
                return result
            }
        }
    }
    return m6.z_2.a
}

/** Adds an element built from the given values to [modifier] when [enabled]; otherwise returns [modifier]. */
fun thenIf(
    modifier: w0.o_2,
    state: v.m_2,
    connection: p1.h_2,
    direction: q2.k_2,
    effect: q.l0_2,
    enabled: Boolean,
    composer: k0.m_2,
    changed: Int
): w0.o_2 {
    // Disabled: the group is opened and closed with a key of its own, and modifier is returned
    // unchanged without building an element.
    if (!enabled) {
        val composerImpl = composer as r_2
        composerImpl.T(-1890658823)
        composerImpl.q(false)
        return modifier
    }
    val composerImpl = composer as r_2
    composerImpl.T(-1890632411)
    // There is one test per input. Each test reads that input's bits of changed and, where those
    // bits leave it open, asks composerImpl to compare the input. Any hit makes invalid nonzero.
    val invalid =
        (if ((((changed and 0x70) xor 0x30) > 32 && composerImpl.g(state)) || (changed and 0x30) == 32) 1 else 0) or
                (if ((((changed and 0x380) xor 0x180) > 256 && composerImpl.g(connection)) || (changed and 0x180) == 256) 1 else 0) or
                (if ((((changed and 0x1c00) xor 0xc00) > 2048 && composerImpl.h(false)) || (changed and 0xc00) == 2048) 1 else 0) or
                (if ((((changed and 0xe000) xor 0x6000) > 16384 && composerImpl.g(direction)) || (changed and 0x6000) == 16384) 1 else 0) or
                (if ((((changed and 0x70000) xor 0x30000) > 131072 && composerImpl.g(effect)) || (changed and 0x30000) == 131072) 1 else 0)
    var element = composerImpl.H()
    // The element is rebuilt when any input changed or nothing was cached. With unchanged inputs
    // the same element object is added again.
    if (invalid != 0 || element === k0.l_2.a) {
        element = v.l_2(state, connection, direction, effect)
        composerImpl.d0(element)
    }
    val result = modifier.e(element as v.l_2)
    composerImpl.q(false)
    return result
}

fun dataOf(vararg entries: v3.d_2): v3.g {
    val pairs = ArrayList<m6.j_2<String, Any?>>(entries.size)
    if (entries.size > 0) {
        val first = entries[0]
        throw NullPointerException()
    }
    val pairArray = pairs.toTypedArray()
    val copied = Arrays.copyOf(pairArray, pairArray.size)
    // values is a LinkedHashMap, so the resulting v3.g keeps entries in the order of pairs.
    val values = LinkedHashMap<String, Any?>(z_2.j0(copied.size))
    z_2.v0(values, copied)
    return v3.g(values)
}

fun rememberStateHolder(composer: k0.m_2): t0.i_2 {
    val composerImpl = composer as r_2
    composerImpl.T(-796080049)
    val holder = t0.c_2.q(arrayOf<Any?>(), t0.i_2.d, t0.j_2.b, composerImpl, 3072, 4) as t0.i_2
    // holder.c is set on every call, not only when the holder is first remembered, so a changed
    // value of t0.m_2.a reaches the existing holder.
    holder.c = composerImpl.l(t0.m_2.a) as t0.k_2
    composerImpl.q(false)
    return holder
}
