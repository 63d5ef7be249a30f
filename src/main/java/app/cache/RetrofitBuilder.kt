/*
 * Keeps four untyped slots that different method groups reuse for different roles. The o1_2
 * overrides read instanceType as an n.q_2 list of per-index elements, and each one lazily
 * allocates its output vector in seed, endTime or instance and then reuses it on later calls.
 * addPrimitive treats seed as a ConcurrentHashMap from output prefix to an entry list, and
 * instance as the primary entry. setBaseUrl and build use seed as the parsed URL, instance and
 * endTime as the converter and call adapter lists, and instanceType as the client. execute hands
 * work to instanceType as an executor.
 */
package app.cache

import b9.n0_2
import b9.v0_2
import g6.e1_2
import g6.q1_2
import g6.y0_2
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import n.o1_2

class RetrofitBuilder : o1_2 {
    /**
     * Holds the parsed base URL, the output vector of d, or addPrimitive's prefix map.
     */
    var seed: Any? = null

    /**
     * Holds the converter list, the output vector of h, or the primary entry.
     */
    var instance: Any? = null

    /**
     * Holds the call adapter list or the output vector of c.
     */
    var endTime: Any? = null

    /**
     * Holds the per-index element list, the client, or the executor.
     */
    var instanceType: Any? = null

    /**
     * Only this constructor creates the two lists that build copies.
     */
    constructor() {
        instance = ArrayList<Any?>()
        endTime = ArrayList<Any?>()
    }

    constructor(instanceType: n.q_2) {
        this.instanceType = instanceType
    }

    constructor(x: n.y_2) : this(m2.h_2(x, 5))

    /**
     * Leaves every slot null.
     */
    constructor(variant: Int)

    /**
     * Returns the largest value that any index's element reports for its components; for example,
     * 3, 7 and 5 give 7. With zero indices it returns 0, and since the maximum starts at 0,
     * negative values are never returned.
     */
    override fun b(
        d: n.p_2,
        v: n.p_2,
        a: n.p_2
    ): Long {
        var durations: Long = 0
        for (index in 0 until d.b()) {
            val collisionDuration = (instanceType as n.q_2).get(index).c(
                d.a(index),
                v.a(index),
                a.a(index)
            )
            durations = Math.max(durations, collisionDuration)
        }
        return durations
    }

    override fun c(
        d: n.p_2,
        v: n.p_2,
        a: n.p_2
    ): n.p_2 {
        // Allocated once from a.c(), so every call returns the same object and overwrites the
        // values a caller got from an earlier call.
        if (endTime == null) {
            endTime = a.c()
        }
        val endTime: n.p_2 = this.endTime as n.p_2

        for (index in 0 until endTime.b()) {
            val dims = (instanceType as n.q_2).get(index).d(
                d.a(index),
                v.a(index),
                a.a(index)
            )
            endTime.e(dims, index)
        }
        return endTime
    }

    override fun d(
        p: Long,
        d: n.p_2,
        v: n.p_2,
        a: n.p_2
    ): n.p_2 {
        // Like c, but the vector is created from d.c() and each element also receives p.
        if (seed == null) {
            seed = d.c()
        }
        val values: n.p_2 = seed as n.p_2

        for (index in 0 until values.b()) {
            val dims = (instanceType as n.q_2).get(index).e(
                p,
                d.a(index),
                v.a(index),
                a.a(index)
            )
            values.e(dims, index)
        }
        return values
    }

    override fun h(
        p: Long,
        d: n.p_2,
        v: n.p_2,
        a: n.p_2
    ): n.p_2 {
        // Like d, but the cached vector lives in instance and is created from a.c().
        if (this.instance == null) {
            this.instance = a.c()
        }
        val thisInstance: n.p_2 = this.instance as n.p_2

        for (index in 0 until thisInstance.b()) {
            val dims = (instanceType as n.q_2).get(index).b(
                p,
                d.a(index),
                v.a(index),
                a.a(index)
            )
            thisInstance.e(dims, index)
        }
        return thisInstance
    }

    @Throws(GeneralSecurityException::class)
    fun addPrimitive(fullPrimitive: Any?, primitive: Any?, key: e1_2, asPrimary: Boolean) {
        // A null seed is reported as use after build; only an ENABLED key with at least one
        // primitive set is accepted.
        if (seed == null) {
            throw IllegalStateException("addPrimitive cannot be called after build")
        }
        if (fullPrimitive == null && primitive == null) {
            throw GeneralSecurityException("at least one of the `fullPrimitive` or `primitive` must be set")
        }
        if (key.C() != y0_2.ENABLED) {
            throw GeneralSecurityException("only ENABLED key is allowed")
        }
        val primitives = seed as ConcurrentHashMap<Any?, Any?>
        // RAW keys carry no id requirement; every other prefix type uses key.A().
        val idRequirement: Int? = if (key.B() == q1_2.RAW) null else key.A()
        val parametersKey = b6.j_2.b.a(b6.p_2.c(key.z().A(), key.z().B(), key.z().z(), key.B(), idRequirement))
        // Output prefix chosen by the ordinal of the key's output prefix type
        val outputPrefix: ByteArray = when (key.B().ordinal) {
            // Five bytes: the marker byte 1 followed by key.A() in big-endian order, so 258 gives
            // 01 00 00 01 02.
            1 -> ByteBuffer.allocate(5).put(1.toByte()).putInt(key.A()).array()
            // Same layout with marker 0; ordinal 4 builds the same bytes, and ordinal 0 or any
            // ordinal above 4 throws.
            2 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.A()).array()
            3 -> u5.b_2.a_2
            4 -> ByteBuffer.allocate(5).put(0.toByte()).putInt(key.A()).array()
            else -> throw GeneralSecurityException("unknown output prefix type")
        }
        val entry = u5.k_2(
            fullPrimitive,
            primitive,
            outputPrefix,
            key.C(),
            key.B(),
            key.A(),
            key.z().A(),
            parametersKey
        )
        val list = ArrayList<Any?>()
        list.add(entry)
        val identifier = entry.c
        // The map key is built from a copy of entry.c, so the entry's own array is not shared with
        // the key.
        val prefixCopy: ByteArray? = if (identifier != null) Arrays.copyOf(identifier, identifier.size) else null
        val prefix = u5.l_2(prefixCopy)
        // A new prefix gets a one-element list; an existing prefix gets a fresh list holding the
        // old entries plus this one, which keeps insertion order. Both lists are unmodifiable.
        val existing = primitives.put(prefix, Collections.unmodifiableList(list)) as List<*>?
        if (existing != null) {
            val merged = ArrayList<Any?>()
            merged.addAll(existing)
            merged.add(entry)
            primitives.put(prefix, Collections.unmodifiableList(merged))
        }
        if (asPrimary) {
            // Only one primary entry is allowed; a second request throws.
            if (instance != null) {
                throw IllegalStateException("you cannot set two primary primitives")
            }
            instance = entry
        }
    }

    fun setBaseUrl(baseUrl: String?) {
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val urlBuilder = c8.w_2()
        urlBuilder.d(null, baseUrl)
        val url = urlBuilder.b()
        val pathSegments = url.f
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $url")
        }
        seed = url
    }

    /**
     * Requires a base URL; when instanceType is null, a new c8.d0_2 is used as the client.
     */
    fun build(): v0_2 {
        val converters = this.instance as ArrayList<Any?>
        if (seed == null) {
            throw IllegalStateException("Base URL required.")
        }
        val client: c8.d0_2 = instanceType as c8.d0_2? ?: c8.d0_2()
        val platform = n0_2.a
        val defaults = n0_2.c

        // Defensive copy of the call adapters plus the platform defaults.
        val callAdapterFactories = ArrayList<Any?>(endTime as ArrayList<Any?>)
        val defaultCallAdapters = defaults.a(platform)
        callAdapterFactories.addAll(defaultCallAdapters)

        // Built-in converters first, then the added ones, then the platform defaults.
        val defaultConverters = defaults.b()
        // The capacity matches the final size: one built-in converter, then the added converters,
        // then the defaults.
        val converterFactories = ArrayList<Any?>(converters.size + 1 + defaultConverters.size)
        converterFactories.add(b9.c_2(0))
        converterFactories.addAll(converters)
        converterFactories.addAll(defaultConverters)

        val baseUrl = seed as c8.x_2
        val unmodifiableConverters = Collections.unmodifiableList(converterFactories)
        val unmodifiableCallAdapters = Collections.unmodifiableList(callAdapterFactories)
        defaultCallAdapters.size
        return v0_2(client, baseUrl, unmodifiableConverters, unmodifiableCallAdapters)
    }

    /**
     * Requires instanceType to hold an i5.h_2.
     */
    fun execute(runnable: Runnable) {
        (instanceType as i5.h_2).execute(runnable)
    }
}
