/*
 * A callback that calls SectionRenderer.renderList with items, index, the composer and d_2.X(385).
 * Both switch arms run the same call, so kind does not change what is drawn.
 */
package app.widget2;

import java.util.List;

import k0.d_2;
import k0.m_2;
import m6.z_2;
import z6.e_2;

public final class ListLambda implements e_2 {
    public final int kind;
    public final List items;
    public final int index;

    /**
     * Only list, i and i3 are stored, as items, index and kind.
     */
    public ListLambda(List list, int i, int i2, int i3) {
        this.kind = i3;
        items = list;
        index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int it = this.kind;
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        switch (it) {
            case 0: {
                int flags = d_2.X(385);
                SectionRenderer.renderList(items, index, composer, flags);
                break;
            }
            default: {
                int flags = d_2.X(385);
                SectionRenderer.renderList(items, index, composer, flags);
                break;
            }
        }
        return z_2.a;
    }
}
