/*
 * Base for node operations: subclasses fix their int and object parameter counts, implement
 * execute, and inherit index-based parameter names.
 */
package compose.node

import androidx.datastore.preferences.protobuf.j_2
import b6.e_2
import k0.b2_2
import k0.v_2

internal abstract class NodeOperation internal constructor(
    val intCount: Int = 0,
    val objectCount: Int = 0
) {

    abstract fun execute(stream: j_2, node: e_2, state: b2_2, context: v_2)

    open fun intParameterName(param: Int): String = "IntParameter($param)"

    open fun objectParameterName(param: Int): String = "ObjectParameter($param)"

    override fun toString(): String {
        // Anonymous subclasses have no simpleName, so they print as an empty string.
        return this::class.simpleName ?: ""
    }
}
