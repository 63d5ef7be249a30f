/*
 * Launches n2_2 in the scope, reads a boolean from d.c(), then reports through f.b depending on
 * whether the job has already finished, and clears g.C on both paths. A finished job reports the
 * pending g.C, wrapped in m_2 for true or k_2 for false.
 */
package o

import app.tasks.n2_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class a(
    val d: q.o0_2,
    val e: Long,
    val f: s.j_2,
    val g: d_2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val job = scope.launch(block = n2_2(g, e, f, null, 1))
        val result = d.c()

        if (!job.isActive) {
            val current = g.C
            if (current != null) {
                f.b(if (result) s.m_2(current) else s.k_2(current))
            }
            g.C = null
            return
        }

        // Job still running: stop it, then emit both events in order
        job.cancelAndJoin()
        // A false result emits nothing on this path, whereas the finished path emits k_2.
        if (result) {
            val start = s.l_2(e)
            val end = s.m_2(start)
            f.b(start)
            f.b(end)
        }
        g.C = null
    }
}
