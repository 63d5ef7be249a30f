/*
 * Holds two untyped slots, keyType and oInputPrimitiveType, whose contents depend on the
 * constructor, and each group of methods casts them to its own type. The kind-3 constructor stores
 * c0.p_2 objects, which add, contains and hasEntries expect. The other constructors store
 * HashMaps, which registerConstructor and registerWrapper fill and check for conflicts.
 * applyCommands reads the second slot as a k2.j_2 buffer and the first as the previous k2.y_2
 * state, then replaces the first slot with the new state. A method called on a registry whose
 * slots hold another type fails at its cast.
 */
package app.cache

import java.security.GeneralSecurityException
import v1.p1_2

class PrimitiveRegistry {

    var keyType: Any? = null

    var oInputPrimitiveType: Any? = null

    /**
     * Only kind 3 creates c0.p_2 objects; 0 or any other value gives two empty HashMaps.
     */
    constructor(kind: Int) {
        when (kind) {
            3 -> {
                keyType = c0.p_2()
                oInputPrimitiveType = c0.p_2()
            }
            else -> {
                keyType = HashMap<Any?, Any?>()
                oInputPrimitiveType = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Both maps are copied, so later registrations here leave the builder's maps unchanged.
     */
    constructor(builder: b6.o_2) {
        keyType = HashMap<Any?, Any?>(builder.a)
        oInputPrimitiveType = HashMap<Any?, Any?>(builder.b)
    }

    /**
     * Both slots stay null until they are assigned from outside.
     */
    constructor()

    /**
     * Without addToBoth, the node goes only into the second slot, and only when the first slot's
     * collection does not already hold it.
     */
    fun add(node: v1.d0_2, addToBoth: Boolean) {
        val second = oInputPrimitiveType as c0.p_2
        val first = keyType as c0.p_2
        if (addToBoth) {
            first.a(node)
            second.a(node)
            return
        }
        if (!(first.b as p1_2<Any?>).contains(node)) {
            second.a(node)
        }
    }

    /**
     * Applies the commands in list order to the buffer, with current tracking the one in progress
     * so a failure can be pinned to it.
     */
    fun applyCommands(composition: List<k2.i_2>): k2.y_2 {
        var current: k2.i_2? = null
        try {
            val size = composition.size
            current = null
            for (i in 0 until size) {
                val command = composition[i]
                current = command
                command.a(oInputPrimitiveType as k2.j_2)
            }
        } catch (e: Exception) {
            // The exception is wrapped with the buffer length, composition and selection, and
            // every command is listed, with "> " marking the failed one.
            val errorMessage = StringBuilder()
            val buffer = oInputPrimitiveType as k2.j_2
            val totalLength: Int = buffer.a_2.b()
            val compositionText = "${buffer.c()}"

            errorMessage.append(
                "Error while applying EditCommand batch to buffer " +
                        "(length=" + totalLength + ", composition=" + compositionText +
                        ", selection=" + e2.h0_2.g(h7.m_2.h(buffer.b, buffer.c)) + "):"
            )
            errorMessage.append('\n')

            // Lists every command of the batch, marking the one that failed.
            n6.m_2.x0(
                composition,
                errorMessage,
                { command: k2.i_2 -> if (command === current) "> $command" else "  $command" },
                60
            )

            throw RuntimeException(errorMessage.toString(), e)
        }

        val buffer = oInputPrimitiveType as k2.j_2
        val newBuffer = e2.f_2(buffer.a_2.toString(), null, 6)
        val newSelection: Long = h7.m_2.h(buffer.b, buffer.c)
        val selectionRange = e2.h0_2(newSelection)
        var oldCursor: e2.h0_2? = null
        // oldCursor is set only when e2.h0_2.f is false for the previous state's b, so keyType
        // must already hold a k2.y_2; otherwise the selection is rebuilt from d and e of the new
        // selection.
        if (!e2.h0_2.f((keyType as k2.y_2).b)) {
            oldCursor = selectionRange
        }
        val result: Long = oldCursor?.a ?: h7.m_2.h(e2.h0_2.d(newSelection), e2.h0_2.e(newSelection))

        val state = k2.y_2(newBuffer, result, buffer.c())
        // The new state is stored so that the next call compares against it.
        keyType = state
        return state
    }

    /**
     * With firstOnly, only the first slot is searched.
     */
    fun contains(node: v1.d0_2, firstOnly: Boolean): Boolean {
        val contains = ((keyType as c0.p_2).b as p1_2<Any?>).contains(node)
        if (firstOnly) {
            return contains
        }
        return contains || ((oInputPrimitiveType as c0.p_2).b as p1_2<Any?>).contains(node)
    }

    /**
     * True when either slot's collection is non-empty.
     */
    fun hasEntries(): Boolean {
        return !(((oInputPrimitiveType as c0.p_2).b as p1_2<Any?>).isEmpty() &&
                ((keyType as c0.p_2).b as p1_2<Any?>).isEmpty())
    }

    /**
     * Keyed by a b6.n_2 built from the constructor's a and c6.i_2. Registering an equal object
     * again is a no-op, while a non-equal one throws and leaves the existing entry in place.
     */
    @Throws(GeneralSecurityException::class)
    fun registerConstructor(primitiveConstructor: b6.m_2<*, *>) {
        val constructors = keyType as HashMap<Any?, Any?>
        val index = b6.n_2(primitiveConstructor.a, c6.i_2::class.java)
        if (constructors.containsKey(index)) {
            val existing = constructors.get(index)
            if (existing != primitiveConstructor || primitiveConstructor != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                            + index
                )
            }
            return
        }
        constructors.put(index, primitiveConstructor)
    }

    /**
     * Keyed by the wrapper's input class; the same conflict rule applies as in
     * registerConstructor.
     */
    @Throws(GeneralSecurityException::class)
    fun registerWrapper(wrapper: u5.m_2<*, *>?) {
        val wrappers = oInputPrimitiveType as HashMap<Any?, Any?>
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.b()
        if (wrappers.containsKey(inputClass)) {
            val existing = wrappers.get(inputClass)
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                            + inputClass
                )
            }
            return
        }
        wrappers.put(inputClass, wrapper)
    }
}
