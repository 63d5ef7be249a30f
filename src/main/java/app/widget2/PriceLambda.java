/*
 * A callback that forwards its six stored values to SectionRenderer.renderPrice, along with the
 * composer and flags derived from the stored flags.
 */
package app.widget2;

import k0.d_2;
import k0.m_2;
import m6.z_2;
import z6.e_2;

public final class PriceLambda implements e_2 {
    public final boolean enabled;
    public final int flags;
    public final long from;
    public final String label;
    public final x3.t_2 source;
    public final long to;

    public PriceLambda(x3.t_2 source, String str, long j, long j2, boolean z, int i) {
        this.source = source;
        label = str;
        from = j;
        to = j2;
        enabled = z;
        flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 sets the lowest bit before d_2.X sees the value: a stored 6 becomes 7,
        // while 7 stays 7.
        int updatedFlags = d_2.X(flags | 1);
        SectionRenderer.renderPrice(source, label, from, to, enabled, composer, updatedFlags);
        return z_2.a;
    }
}
