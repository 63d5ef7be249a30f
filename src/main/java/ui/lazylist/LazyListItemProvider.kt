/*
 * Item provider for a lazy list backed by a LazyListContent. Counts, content types and per-item
 * drawing come from its intervals. Keys come from keyIndexMap first and from the content's default
 * key only when the map gives null. Each item is drawn by wrapping a LazyItemContentLambda in
 * OnChainSupport.provideScopedContent with the factory's scopedState.
 */
package ui.lazylist

import k0.m_2
import k0.r_2
import space.cairn.data.sources.onchain.OnChainSupport

internal class LazyListItemProvider(
    val itemFactory: AlertCheckerForegroundContinuation,
    val itemSource: LazyListContent,
    val itemContent: ItemScope,
    val keyIndexMap: a8.r_2
) : v.v_2 {

    override fun b(): Int {
        return itemSource.intervalList().b
    }

    override fun c(index: Int): Any? {
        val interval = itemSource.intervals.g(index)
        // Works on offsets: if intervals.g returns an interval whose a is 10, index 13 asks that
        // interval's type for offset 3.
        return interval.c.type(index - interval.a)
    }

    override fun a(key: Any?): Int {
        return keyIndexMap.a(key)
    }

    override fun getKey(index: Int): Any {
        return keyIndexMap.h(index) ?: itemSource.defaultKey(index)
    }

    override fun d(
        index: Int,
        key: Any?,
        composer: m_2,
        changed: Int
    ) {
        val composer = composer as r_2
        composer.V(-462424778)
        val nextChange = changed or
                (if (composer.e(index)) 4 else 2) or
                (if (composer.i(key)) 32 else 16) or
                (if (composer.g(this)) 256 else 128)
        // With changed 0 and all three checks false, nextChange is 2 or 16 or 128 = 146, and 146
        // and 0x93 is 146, so M may be called. A true index check gives 148 instead, and 148 and
        // 0x93 is 144, so the item is drawn.
        if ((nextChange and 0x93) == 146 && composer.y()) {
            composer.M()
        } else {
            OnChainSupport.provideScopedContent(
                key,
                index,
                itemFactory.scopedState,
                s0.b_2.c(
                    -824725566,
                    LazyItemContentLambda(this, index, 0),
                    composer
                ),
                composer,
                0xc00 or
                        (nextChange shl 3 and 0x70) or
                        (nextChange shr 3 and 14)
            )
        }
        val scope = composer.s()
        if (scope != null) {
            scope.d = a0.k_2(this, index, key, changed, 9)
        }
    }

    /**
     * Equality and hash use itemSource alone, so providers that differ only in factory, content or
     * key map compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is LazyListItemProvider) {
            return false
        }
        return (this.itemSource == other.itemSource)
    }

    override fun hashCode(): Int {
        return itemSource.hashCode()
    }
}
