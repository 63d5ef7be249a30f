/*
 * Packs several unrelated builders into one class whose constructor fixes a type tag and decides
 * what size, storage and extra mean. The modes are an interval list and a range view over it, a
 * key-value array that becomes an immutable map, an Android keystore AES key builder, a
 * serialization path printer, and an HTTP status line. Each method casts the shared fields to the
 * shape its mode stores, so calling a method meant for another mode throws ClassCastException. Map
 * building needs put or putAll before buildImmutableMap, and range views read the interval list
 * through checkIndex and a cached lookup in intervalAt.
 */
package space.cairn.codec

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Objects
import javax.crypto.KeyGenerator
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import okhttp3.Protocol

class CodecBuilder : v.w_2 {
    /**
     * Fixed at construction; toString uses it to choose between path output (0), a status line (2)
     * and the default text.
     */
    val type: Int
    /**
     * Meaning depends on mode: entry count when building a map, interval-list length, HTTP code,
     * top slot index for toPath, or first covered index in a range view; buildKey treats 1 as a
     * request for the default key spec.
     */
    var size: Int = 0
    /**
     * Holds the mode's payload: the interval vector, key-value array, default key alias, protocol,
     * or path slots.
     */
    var storage: Any? = null
    /**
     * Secondary mode state: a pending duplicate-entry record for maps, the last interval found by
     * intervalAt, a range view's index map, a key spec, per-slot indices for toPath, or the status
     * message.
     */
    var extra: Any? = null

    /**
     * Leaves storage and extra null; set them to the right shapes before calling any method that
     * casts them.
     */
    constructor(marker: Byte, type: Int) {
        this.type = type
    }

    /**
     * Looks the key up in extra's map and returns the int stored at the found position; a negative
     * position means absent and gives -1.
     */
    override fun a(key: Any?): Int {
        val map = extra as k.v_2
        val index = map.c(key)
        if (index >= 0) {
            return map.c[index]
        }
        return -1
    }

    fun addRange(count: Int, content: v.o_2) {
        require(count >= 0) { "size should be >=0, but was $count" }
        // A zero count adds nothing, so empty intervals never enter the list.
        if (count == 0) return
        // Each interval starts at the current size, which keeps intervals contiguous; e.g. size 5
        // and count 3 add an interval covering 5 to 7 and leave size 8.
        val interval = v.h_2(size, count, content)
        size += count
        (storage as m0.d_2).b(interval)
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    fun buildKey(): AesKeySpec {
        // Either a scheme (size set) or an explicit spec in extra must exist; a fresh key-mode
        // builder has neither and fails here.
        require(size != 0 || extra as KeyGenParameterSpec? != null) {
            "build() called before setKeyGenParameterSpec or setKeyScheme."
        }
        // Size 1 replaces any spec with the default: the alias in storage, purposes 3 (encrypt and
        // decrypt), GCM, no padding, 256 bits.
        if (size == 1) {
            extra = KeyGenParameterSpec.Builder(storage as String, 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build()
        }
        val spec = extra as KeyGenParameterSpec?
            ?: throw NullPointerException("KeyGenParameterSpec was null after build() check")
        // Every spec, default or supplied, must match this exact AES-GCM shape; otherwise an
        // IllegalArgumentException names the mismatch.
        require(spec.keySize == 256) { "invalid key size, want 256 bits got ${spec.keySize} bits" }
        require(arrayOf("GCM").contentEquals(spec.blockModes)) {
            "invalid block mode, want GCM got " + spec.blockModes.contentToString()
        }
        require(spec.purposes == 3) {
            "invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got ${spec.purposes}"
        }
        require(arrayOf("NoPadding").contentEquals(spec.encryptionPaddings)) {
            "invalid padding mode, want NoPadding got " + spec.encryptionPaddings.contentToString()
        }
        // Keys that need user authentication must allow a validity window of at least one second.
        if (spec.isUserAuthenticationRequired) {
            require(spec.userAuthenticationValidityDurationSeconds >= 1) {
                "per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
            }
        }
        // The shared lock stops two builders from both seeing the alias missing and generating
        // twice; an existing key under the alias is reused, not replaced.
        synchronized(r4.c_2.a) {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            if (!keyStore.containsAlias(spec.keystoreAlias)) {
                try {
                    KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                        init(spec)
                        generateKey()
                    }
                } catch (e: ProviderException) {
                    // Wrapped so callers only handle the exceptions declared by @Throws.
                    throw GeneralSecurityException(e.message, e)
                }
            }
        }
        return AesKeySpec(extra as KeyGenParameterSpec?, spec.keystoreAlias)
    }

    fun buildImmutableMap(): m5.b0_2 = buildImmutableMapOrThrow()

    fun buildImmutableMapOrThrow(): m5.b0_2 {
        // A duplicate-entry record left by an earlier build is thrown before any work.
        val duplicate = extra as m5.a0_2?
        if (duplicate != null) {
            throw duplicate.a()
        }
        var count = size
        var entries = storage as Array<Any?>
        val map: m5.m1_2
        if (count == 0) {
            // Zero entries use the shared instance m5.m1_2.g instead of building a new map.
            map = m5.m1_2.g
        } else if (count == 1) {
            // A single pair needs no table; only its key and value are checked for null.
            Objects.requireNonNull(entries[0])
            Objects.requireNonNull(entries[1])
            map = m5.m1_2(1, null, entries)
        } else {
            y4.i0_2.E(count, entries.size shr 1)
            // When the result is an array, it carries the table, a reduced entry count and a
            // duplicate record; entries is then cut to that many pairs, e.g. count 3 keeps 6
            // slots.
            var table: Any? = m5.m1_2.f(entries, count, m5.c0_2.l(count), 0)
            if (table is Array<*>) {
                val parts = table
                extra = parts[2] as m5.a0_2
                table = parts[0]
                count = parts[1] as Int
                entries = entries.copyOf(count * 2)
            }
            map = m5.m1_2(count, table, entries)
        }
        // A duplicate recorded during this build is thrown after the table is made, so no map is
        // returned.
        val duplicateAfterBuild = extra as m5.a0_2?
        if (duplicateAfterBuild != null) {
            throw duplicateAfterBuild.a()
        }
        return map
    }

    fun checkIndex(i: Int) {
        // Valid indices run from 0 to size - 1; e.g. size 8 rejects 8.
        if (i < 0 || i >= size) {
            throw IndexOutOfBoundsException("Index $i, size $size")
        }
    }

    fun intervalAt(i: Int): v.h_2 {
        checkIndex(i)
        // extra caches the last interval found; a hit needs start <= i < start + length, e.g.
        // start 5 and length 3 cover 5, 6 and 7.
        val last = extra as v.h_2?
        if (last != null) {
            val start = last.a
            if (i < last.b + start && start <= i) {
                return last
            }
        }
        val vector = storage as m0.d_2
        // On a miss, the vector lookup picks the interval, which is then cached for the next call.
        val index = t0.c_2.j(i, vector)
        val interval = vector.a[index] as v.h_2
        extra = interval
        return interval
    }

    fun keyAt(i: Int): Any? {
        val keys = storage as Array<Any?>
        // size holds the first index of a range view, so i is absolute; e.g. first 10 and i 12
        // read slot 2, and indices outside the stored slots give null.
        val offset = i - size
        if (offset >= 0) {
            if (offset <= keys.size - 1) {
                return keys[offset]
            }
        }
        return null
    }

    fun toPath(): String {
        val builder = StringBuilder("$")
        // The range is inclusive, so size here is the index of the top slot, not a count.
        for (i in 0..size) {
            val slot = (storage as Array<Any?>)[i]
            if (slot is SerialDescriptor) {
                // List slots print "[n]" when their index in extra is not -1; other descriptors
                // print ".name" for a non-negative element index, e.g. a class slot then a list
                // slot gives "$.items[2]".
                if (slot.kind == StructureKind.LIST) {
                    if ((extra as IntArray)[i] != -1) {
                        builder.append("[").append((extra as IntArray)[i]).append("]")
                    }
                } else {
                    val index = (extra as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".").append(slot.getElementName(index))
                    }
                }
            } else if (slot !== NoKey) {
                builder.append("['").append(slot).append("']")
            }
        }
        return builder.toString()
    }

    fun put(key: Any?, value: Any?): CodecBuilder {
        // Pair i lives at slots 2i and 2i+1; e.g. size 2 writes slots 4 and 5 and needs 6 slots.
        val capacity = (size + 1) * 2 // Key + Value
        val currentBufferSize = (storage as Array<Any?>).size
        // The buffer grows through MathUtil.grow only when the next pair would not fit.
        if (capacity > currentBufferSize) {
            storage = (storage as Array<Any?>).copyOf(MathUtil.grow(currentBufferSize, capacity))
        }
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        }
        if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
        (storage as Array<Any?>)[size * 2] = key
        (storage as Array<Any?>)[size * 2 + 1] = value
        size = size + 1
        return this
    }

    fun putAll(iterable: Iterable<Map.Entry<*, *>>): CodecBuilder {
        // Only collections are pre-sized; other iterables grow pair by pair inside put, which also
        // rejects null keys and values.
        if (iterable is Collection<*>) {
            val newElements = size + (iterable as Collection<*>).size
            val capacity = newElements * 2 // Key-value.
            val currentBufferSize = (storage as Array<Any?>).size
            if (capacity > currentBufferSize) {
                storage = (storage as Array<Any?>).copyOf(MathUtil.grow(currentBufferSize, capacity))
            }
        }
        for (element in iterable) {
            put(element.key, element.value)
        }
        return this
    }

    override fun toString(): String =
        when (type) {
            0 -> toPath()
            // Any protocol other than HTTP_1_0 prints as HTTP/1.1; e.g. code 404 and message "Not
            // Found" give "HTTP/1.1 404 Not Found".
            2 -> {
                val builder = StringBuilder()
                if (storage as Protocol == Protocol.HTTP_1_0) {
                    builder.append("HTTP/1.0")
                } else {
                    builder.append("HTTP/1.1")
                }
                builder.append(' ').append(size).append(' ').append(extra as String).toString()
            }
            else -> super.toString()
        }

    constructor(protocol: Protocol, code: Int, message: String) {
        type = 2
        this.storage = protocol
        // The status code is kept in size.
        this.size = code
        this.extra = message
    }

    constructor(range: IntRange, content: sa.r_2) {
        type = 7
        val intervals = content.i()
        val first = range.first
        // first must be non-negative, and last is clamped to the list's last index; e.g. range
        // 3..100 over 10 indices gives 3..9 and 7 slots.
        if (first < 0) {
            throw IllegalStateException("negative nearestRange.first")
        }
        val last = Math.min(range.last, intervals.size - 1)
        // An empty overlap gives a view with no slots.
        if (last < first) {
            val empty = k.c0_2.a
            extra = empty
            storage = arrayOfNulls<Any>(0)
            size = 0
        } else {
            val count = last - first + 1
            storage = arrayOfNulls<Any>(count)
            // size stores first, which keyAt subtracts to turn absolute indices into slots.
            size = first
            val map = k.v_2(count)
            val visitor = m.e_2(first, last, map, this)
            val vector = intervals.storage as m0.d_2
            intervals.checkIndex(first)
            intervals.checkIndex(last)
            if (last < first) {
                throw IllegalArgumentException("toIndex ($last) should be not smaller than fromIndex ($first)")
            }
            // Starts at the interval the vector lookup gives for first and passes each interval to
            // the visitor until one starts past last; intervals are contiguous, so start advances
            // by each length.
            var index = t0.c_2.j(first, vector)
            var start = (vector.a[index] as v.h_2).a
            while (start <= last) {
                val interval = vector.a[index] as v.h_2
                visitor.invoke(interval)
                start += interval.b
                index++
            }
            // The filled map goes into extra, where a() reads it.
            extra = map
        }
    }

    constructor() {
        type = 6
        // Starts with room for 16 intervals, which addRange appends to.
        storage = m0.d_2(arrayOfNulls<v.h_2>(16))
    }

    constructor(context: Context) {
        type = 4
        context.applicationContext
        // Default keystore alias, used by buildKey when size is set to 1; size stays 0 and extra
        // stays null until then.
        storage = "_androidx_security_master_key_"
    }

    constructor(source: w1.l2_2) {
        type = 1
        this.storage = source
    }

    constructor(capacity: Int) {
        type = 3
        // Two slots per entry, so capacity 4 allocates 8.
        storage = arrayOfNulls<Any>(capacity * 2)
        size = 0
    }
}
