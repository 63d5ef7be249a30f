/*
 * Node operation that ignores stream, state and context, calling c() on node.i() cast to k0.j_2.
 */
package compose.node

import androidx.datastore.preferences.protobuf.j_2
import b6.e_2
import k0.b2_2
import k0.v_2

internal object NodeDeactivateOp : NodeOperation() {

    override fun execute(stream: j_2, node: e_2, state: b2_2, context: v_2) {
        (node.i() as k0.j_2).c()
    }
}
