/*
 * Runs one of twenty different actions, chosen by an integer mode, against a single untyped
 * payload, and returns that action's result. Each branch casts the payload to the one type it
 * expects, reads or updates that object's fields, and returns a value, Unit or null. Mode 10
 * invokes the payload as a plain function. Mode 3 is the largest branch: it collects classpath
 * directory roots and, for each jar manifest, reads that jar's zip end-of-central-directory record
 * and central directory. Modes 8 and 9 lock or clear shared collections on their payloads while
 * they walk them.
 */
package app.dispatch

import android.database.sqlite.SQLiteOpenHelper
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * A mode value outside 0 to 19 falls to the else branch. A payload whose type does not match its
 * mode fails the cast with ClassCastException before any other work is done.
 */
class SwitchTask(@JvmField val payload: Any?, @JvmField val mode: Int) : Lambda<Any?>(0), () -> Any? {

    /**
     * Mode 10 makes invoke call the function directly, so this constructor just wraps a lambda.
     */
    constructor(function: () -> Any?) : this(function, 10)

    override fun invoke(): Any? {
        return when (mode) {
            0 -> (payload as o1.g).E0()
            1->{
                val new = payload as o2.b_2
                // The field is read three times. The branch yields null when the value equals the
                // constant here or when c1.f_2.e accepts it, and otherwise returns what new.a.b
                // returns.
                if((new.c.value as c1.f_2).a !=9205357640488583168L && !c1.f_2.e((new.c.value as c1.f_2).a)) {
                    new.a.b((new.c.value as c1.f_2).a)
                }else{
                    null
                }
            }
            2->{
                val newPayload = payload as q.a1_2
                val j=a0.m1_2(v1.f_2.i(newPayload,w1.e1_2.f) as q2.b_2)
                val target=newPayload.E
                target.a_2=n.u_2(j)
                Unit
            }

            3->{
                payload as s8.f_2
                val classLoader = payload.b
                val byteBuf = payload.c
                // Only URLs with protocol file become Files. Any other protocol maps to null, and
                // mapNotNull drops it, so each kept root is paired with the same byteBuf.
                val list =
                        Collections.list(classLoader.getResources("")).mapNotNull { url -> if (url.protocol != "file") null else Pair(byteBuf, m4.c_2.q(File(url.toURI()))) }

                val manifests = ArrayList<Any>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val path = url.toString()
                    // Only manifests whose URL passes this prefix check are read. Each one adds
                    // exactly one element to manifests, and any other URL is skipped.
                    if (i7.s_2.r0(path, "jar:file:", false)) {
                        val end = i7.k_2.H0(path, 6, "!")
                        if (end != -1) {
                            // For a path like jar:file:/x.jar!/META-INF/MANIFEST.MF with end at
                            // the '!', characters 4 to end give file:/x.jar, which URI.create
                            // accepts.
                            val jarPath = path.substring(4, end)
                            val jarFile = m4.c_2.q(File(URI.create(jarPath)))
                            // use closes the handle once the block ends. The zip label lets the
                            // inner loop return its pair straight out of the block.
                            val root = byteBuf.f(jarFile).use zip@{ handle ->
                                var offset = handle.size() - 22
                                if (offset < 0L) {
                                    throw IOException("not a zip: size=" + handle.size())
                                }
                                // The trailing comment length is a 16-bit field, so the record
                                // starts at most 65536 bytes earlier. For a 100000-byte file the
                                // scan runs from 99978 down to 34442.
                                val stopOffset = Math.max(offset - 65536L, 0L)
                                // Scan backwards for the end of central directory record.
                                while (true) {
                                    val source = r8.b_2.d(handle.c(offset))
                                    var commentLength = 0
                                    // The finally block closes the source even when the
                                    // spanned-archive check throws.
                                    val endRecord = try {
                                        if (source.i() == 101010256) {
                                            // Masking with 0xffff reads each 16-bit field as
                                            // unsigned, so a stored -1 becomes 65535.
                                            val diskNumber = source.m().toInt() and 0xffff
                                            val diskWithCentralDir = source.m().toInt() and 0xffff
                                            val entryCount = (source.m().toInt() and 0xffff).toLong()
                                            // Spanned archives are rejected: the entry count on
                                            // this disk must equal the total, and both disk
                                            // numbers must be 0.
                                            if (entryCount != (source.m().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // Skips the 4-byte central directory size, which is
                                            // not used.
                                            source.skip(4L)
                                            // Masking keeps the 32-bit offset unsigned, so a raw
                                            // -1 becomes 4294967295.
                                            val centralDirectoryOffset = source.i().toLong() and 0xffffffffL
                                            commentLength = source.m().toInt() and 0xffff
                                            val record = s8.d_2(entryCount, centralDirectoryOffset, commentLength)
                                            source.o(commentLength.toLong())
                                            record
                                        } else {
                                            null
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    if (endRecord != null) {
                                        var record: s8.d_2 = endRecord
                                        // A zip64 locator, if present, sits right before the end record.
                                        val zip64LocatorOffset = offset - 20
                                        if (zip64LocatorOffset > 0L) {
                                            r8.b_2.d(handle.c(zip64LocatorOffset)).use { locator ->
                                                if (locator.i() == 117853008) {
                                                    val diskWithZip64 = locator.i()
                                                    val zip64Offset = locator.j()
                                                    // The locator's total-disk count must be 1, or the
                                                    // archive is treated as spanned.
                                                    if (locator.i() != 1 || diskWithZip64 != 0) {
                                                        throw IOException("unsupported zip: spanned")
                                                    }
                                                    r8.b_2.d(handle.c(zip64Offset)).use { zip64 ->
                                                        val signature = zip64.i()
                                                        if (signature != 101075792) {
                                                            throw IOException("bad zip: expected " + s8.b_2.c(101075792) + " but was " + s8.b_2.c(signature))
                                                        }
                                                        // Skips the 8-byte record size and the two 2-byte
                                                        // version fields.
                                                        zip64.skip(12L)
                                                        val diskNumber = zip64.i()
                                                        val diskWithCentralDir = zip64.i()
                                                        val entryCount = zip64.j()
                                                        if (entryCount != zip64.j() || diskNumber != 0 || diskWithCentralDir != 0) {
                                                            throw IOException("unsupported zip: spanned")
                                                        }
                                                        // Skips the 8-byte central directory size.
                                                        zip64.skip(8L)
                                                        val centralDirectoryOffset = zip64.j()
                                                        // The zip64 values replace the classic count and
                                                        // offset. The comment length from the classic record
                                                        // is kept.
                                                        record = s8.d_2(entryCount, centralDirectoryOffset, commentLength)
                                                    }
                                                }
                                            }
                                        }
                                        val centralDirectoryOffset = record.b
                                        val entries = ArrayList<s8.g>()
                                        r8.b_2.d(handle.c(centralDirectoryOffset)).use { directory ->
                                            val entryCount = record.a
                                            var index = 0L
                                            // Reads exactly entryCount entries one after another
                                            // from the central directory offset.
                                            while (index < entryCount) {
                                                val entry = s8.b_2.d(directory)
                                                // An entry whose g is at or past the central
                                                // directory offset aborts this jar with IOException.
                                                if (entry.g >= centralDirectoryOffset) {
                                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                                }
                                                // Only entries accepted by m4.c_2.k on their a field
                                                // are kept.
                                                if (m4.c_2.k(entry.a)) {
                                                    entries.add(entry)
                                                }
                                                index += 1L
                                            }
                                        }
                                        return@zip Pair(r8.m0_2(jarFile, byteBuf, s8.b_2.b(entries)), s8.f_2.e)
                                    }
                                    // Moves back one byte after each miss.
                                    offset += -1L
                                    if (offset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                            }
                            // An IOException from any jar ends invoke, so no result is produced
                            // for the other manifests either.
                            manifests.add(root)
                        }
                    }
                }
                n6.m_2.G0(manifests, list)

            }
            4->{
                val tag= payload as t0.d_2
                val builder = tag.a
                // Throws IllegalArgumentException when tag.d is still null.
                builder.a(tag, tag.d ?: throw IllegalArgumentException("Value should be initialized"))
            }
            5->{
                val manager = payload as t1.w0_2

                manager.a().apply {
                    val first = this.a
                    val second = (first.p() as m0.a).a.c
                    // Work is done only when n differs from the value read through first. Then
                    // every value in f gets d set to true, and T runs only if first.y.d is false.
                    if ( this.n != second) {
                        this.f.iterator().forEach { (_, value) ->
                            (value as t1.t_2).d = true
                        }
                        if(!first.y.d)
                            v1.d0_2.T(first,false,7)
                    }
                }
                Unit
            }
            6->{
                payload as t2.s_2
                // Returns a Boolean. It is true only when i returns non-null, that result's h() is
                // true, and the popup content size is non-null.
                t2.s_2.i(payload)?.takeIf { it.h()} != null && payload.getPopupContentSize_bOM6tXw() != null
            }

            7->{
                payload as t4.g
                // The helper gets an absolute path under noBackupFilesDir only when a name b
                // exists and d is set. Otherwise b is passed unchanged, including null.
                val helper: SQLiteOpenHelper = if(payload.b!=null&&payload.d){
                    t4.f_2(payload.a_2,File(payload.a_2.noBackupFilesDir, payload.b).absolutePath,t4.c_2(),payload.c,payload.e)
                }else{
                    t4.f_2(payload.a_2,payload.b,t4.c_2(),payload.c,payload.e)
                }
                // The write-ahead logging flag from g is applied before the helper is returned.
                helper.setWriteAheadLoggingEnabled(payload.g)
                helper
            }
            8-> {
                // Repeats the whole pass as long as u0.w_2.a reports true after a pass.
                do {
                    val newMarkedScope = payload as u0.w_2
                    synchronized(newMarkedScope.f) {
                        // Flag c, read and set under the lock on f, keeps a nested call from
                        // starting a second pass. The finally block clears it even if an action
                        // throws.
                        if (!newMarkedScope.c) {
                            newMarkedScope.c = true
                            try {
                                val scopes = newMarkedScope.f
                                val scopeCount = scopes.c
                                for (index in 0 until scopeCount) {
                                    val scope = scopes.a[index] as u0.v_2
                                    val changed = scope.g
                                    val action = scope.a
                                    val elements = changed.b
                                    val metadata = changed.a_2
                                    // Each metadata long packs eight one-byte slot markers.
                                    val lastIndex = metadata.size - 2
                                    // Walk the occupied slots of each metadata group.
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var slot = metadata[group]
                                            // A group whose bytes all fail this mask test is
                                            // skipped without checking its slots one by one.
                                            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                // Gives 8 for each group before lastIndex and 7 at
                                                // lastIndex, since inv of a zero difference is -1
                                                // and -1 ushr 31 is 1.
                                                val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slotIndex in 0 until slotCount) {
                                                    // A marker byte below 128 marks a filled slot. Its
                                                    // element sits at group times 8 plus slot index, for
                                                    // example group 2, slot 3 gives index 19.
                                                    if ((slot and 0xffL) < 128L) {
                                                        action.invoke(elements[(group shl 3) + slotIndex])
                                                    }
                                                    slot = slot shr 8
                                                }
                                                // Fewer than 8 slots means this was the last group,
                                                // so the walk stops.
                                                if (slotCount != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // After a scope's elements are all passed to its action,
                                    // changed.b() runs on that scope's set.
                                    changed.b()
                                }
                            } finally {
                                newMarkedScope.c = false
                            }
                        }
                    }
                } while (u0.w_2.a(payload as u0.w_2))
                Unit
            }
            9->{
                payload as u1.d_2
                val newState = payload.c
                val oldState = payload.b
                val set = payload.e
                // f is cleared before the walk starts.
                payload.f = false
                // Gathers objects across both loops so that G0 runs once per object, even if b
                // reaches it more than once.
                val visitedObjects = HashSet<Any>()
                val key = payload.d
                // key.a and set.a are read at the same index, so entries in the two lists must
                // line up.
                for (index in 0 until key.c) {
                    val value = key.a[index] as v1.d0_2
                    val state = set.a[index] as u1.h_2
                    val node = value.x.f as w0.n_2
                    if (node.m_3) {
                        u1.d_2.b(node, state, visitedObjects)
                    }
                }
                // Both list pairs are cleared before G0 runs on the collected objects.
                key.g()
                set.g()
                for (index in 0 until oldState.c) {
                    val value = oldState.a[index] as v1.c_2
                    val state = newState.a[index] as u1.h_2
                    if (value.m_3) {
                        u1.d_2.b(value, state, visitedObjects)
                    }
                }
                oldState.g()
                newState.g()
                visitedObjects.forEach {
                    (it as v1.c_2).G0()
                }

               Unit
            }

            10-> (payload as () -> Any?).invoke()
            11->{
                v.l0_2(payload as t0.k_2, n6.v_2.a)
            }
            12->{
                val node =payload as v1.d0_2
                val delegate =node.y
                val measureDelegate =delegate.r
                measureDelegate.x = true

                delegate.s?.let {
                    it.t=true
                }
                Unit
            }
            13-> {
                val passDelegate = payload as v1.j0_2
                val delegate = passDelegate.I
                val node = delegate.a_2
                // Before the pass, each child's h is saved into g_2 and reset to Int.MAX_VALUE,
                // and a k of 2 becomes 3.
                delegate.k = 0
                val children = delegate.a_2.w()
                for (index in 0 until children.c) {
                    val child = (children.a[index] as v1.d0_2).y.r
                    child.g_2 = child.h
                    child.h = Int.MAX_VALUE
                    child.t = false
                    if (child.k == 2) {
                        child.k = 3
                    }
                }
                val resetChildren = node.w()
                for (index in 0 until resetChildren.c) {
                    (resetChildren.a[index] as v1.d0_2).y.r.v.d = false
                }
                // Runs the pass, which is where children can get new values for u().
                passDelegate.f().v0().b()
                val placedChildren = node.w()
                for (index in 0 until placedChildren.c) {
                    val child = placedChildren.a[index] as v1.d0_2
                    // A child whose u() differs from its saved g_2 makes the node call K and z. A
                    // child left at Int.MAX_VALUE also gets q0.
                    if (child.y.r.g_2 != child.u()) {
                        node.K()
                        node.z()
                        if (child.u() == Int.MAX_VALUE) {
                            child.y.r.q0()
                        }
                    }
                }
                val finishedChildren = node.w()
                for (index in 0 until finishedChildren.c) {
                    val lines = (finishedChildren.a[index] as v1.d0_2).y.r.v
                    // Copies d into e on each child after the pass.
                    lines.e = lines.d
                }
                Unit
            }
            14->{
                payload as v1.k0_2
                payload.a().r(payload.t)
                Unit
            }
            15->{
                val coordinator = payload as v1.y0_2
                coordinator.n?.S0()
                Unit
            }
            16->{
                val block = payload as (d1.n0_2) -> Unit
                // H is one shared scope. q is recomputed from m, p and n after the block runs, so
                // it reflects any values the block set.
                val scope = v1.y0_2.H
                block.invoke(scope)
                scope.q = scope.k.a(scope.m, scope.p, scope.n)
                Unit
            }
            17->{
                l7.d0_2.g((payload as w1.q0_2).c, null)
                Unit
            }
            18->{
                (payload as w1.r0_2).b= null
                Unit
            }
            19->{
                val toggleable=payload as y.c_2
                // Calls L with the opposite of K, which toggles it.
                if(!toggleable.K){
                    toggleable.L(true)
                }else{
                    toggleable.L(false)
                }
                Unit
            }

            else -> {
                payload as z3.f_2
                val now = System.nanoTime()
                val elapsed = Ref.LongRef()
                val interval = Ref.LongRef()
                // Both values are computed under the lock on c. The interval is 1e9 divided by d
                // in nanoseconds, so d of 60 gives 16666666. A d of 0 throws ArithmeticException.
                synchronized(payload.c) {
                    elapsed.element = now - payload.e
                    interval.element = 1000000000L / payload.d
                }
                // The Ref holders, the payload and now are captured by the a0.n2_2 object passed
                // to l7.d0_2.v.
                l7.d0_2.v(payload.a, null, null, a0.n2_2(elapsed, interval, payload, now, null), 3)
                Unit
            }
        }
    }
}
