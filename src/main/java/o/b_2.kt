/*
 * Emits through c.q_3: d itself when a_2 is 0, otherwise d wrapped in s.m_2; nothing when q_3 is
 * null.
 */
package o

import kotlinx.coroutines.CoroutineScope

class b_2(
    val c: d_2,
    val d: s.l_2,
    val a_2: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (a_2) {
            0 -> c.q_3?.b(d)
            else -> c.q_3?.b(s.m_2(d))
        }
    }
}
