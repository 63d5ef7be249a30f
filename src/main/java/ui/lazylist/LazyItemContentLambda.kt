/*
 * Composable callback that draws one item of a lazy list from its position in the whole list. It
 * finds the interval for that position, converts the position to an offset inside that interval,
 * and calls that interval's content. LazyListItemProvider.d builds it with which set to 0.
 */
package ui.lazylist

import k0.m_2
import k0.r_2

// which == 0 draws an item of a LazyListItemProvider, any other value an item of a w.q_2 provider
internal class LazyItemContentLambda(
    private val provider: v.v_2,
    private val index: Int,
    private val which: Int
) : kotlin.jvm.internal.l_2(2),
    Function2<m_2, Int, Unit> {
    override fun invoke(composer: m_2, changed: Int) {
        when (which) {
            0 -> {
                // With changed 6, changed and 3 is 2, so when composer.y() is also true M is
                // called and nothing is drawn; with changed 7 the item is always drawn.
                if ((changed and 3) == 2 && (composer as r_2).y()) {
                    composer.M()
                } else {
                    val itemProvider = provider as LazyListItemProvider
                    val interval = itemProvider.itemSource.intervals.g(index)
                    // If the interval's a is 10 and index is 13, the content receives offset 3.
                    val localIndex = index - interval.a
                    (interval.c as ListInterval).content(
                        itemProvider.itemContent,
                        localIndex,
                        composer,
                        0
                    )
                }
            }
            else -> {
                if ((changed and 3) == 2 && (composer as r_2).y()) {
                    composer.M()
                } else {
                    val interval = (provider as w.q_2).b.i().g(index)
                    val localIndex = index - interval.a
                    (interval.c as w.l_2).b(
                        w.u_2.a,
                        localIndex,
                        composer,
                        0
                    )
                }
            }
        }
    }
}
