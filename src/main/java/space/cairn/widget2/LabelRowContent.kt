package space.cairn.widget2

import util.AppUtils

/**
 * Label/value content; [kind] selects the layout variant (rows for all kinds but 3, which is a column).
 */
class LabelRowContent(val title: String, val kind: Int, val subtitle: String) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Every kind draws title then subtitle. Kinds 0 and 2 are identical at sizes 12/14, and kind 1
     * uses 12/15 with a 6f gap. Kind 3 uses 10/14 with a 2f gap, and any other kind 11/13 with 4f.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val i = kind; return when (i) {
        0 -> {
            val scope = p1 as x3.t_2
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            val labelStyle = AppUtils.labelStyle(12, composer, 54, 0)
            // The title takes a modifier from the row scope, while the subtitle passes null.
            h7.m_2.g(title, (scope as x3.u_2).a(), labelStyle, 0, composer, 0, 8)
            h7.m_2.g(subtitle, null, AppUtils.valueStyle(14, 0L, composer, 2), 1, composer, 3072, 2)
            Unit
        }
        1 -> {
            val scope = p1 as x3.t_2
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            val labelStyle = AppUtils.labelStyle(12, composer, 54, 0)
            h7.m_2.g(title, (scope as x3.u_2).a(), labelStyle, 0, composer, 0, 8)
            t0.c_2.h(t0.a.z(u3.v_2.a, 6f), composer, 0)
            h7.m_2.g(subtitle, null, AppUtils.valueStyle(15, 0L, composer, 2), 1, composer, 3072, 2)
            Unit
        }
        2 -> { val i1 = p1 as x3.t_2; val composer1 = p2 as k0.m_2; (p3 as Number).toInt()
            val labelStyle = AppUtils.labelStyle(12, composer1, 54, 0)
            h7.m_2.g(title, (i1 as x3.u_2).a(), labelStyle, 0, composer1, 0, 8)
            h7.m_2.g(subtitle, null, AppUtils.valueStyle(14, 0L, composer1, 2), 1, composer1, 3072, 2)
            Unit
        }
        3 -> {
            // Kind 3 never reads p1, so it is the only kind that does not require p1 to be a row
            // scope.
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            h7.m_2.g(title, null, AppUtils.labelStyle(10, composer, 54, 0), 1, composer, 3072, 2)
            t0.c_2.h(t0.a.u(u3.v_2.a, 2f), composer, 0)
            h7.m_2.g(subtitle, null, AppUtils.valueStyle(14, 0L, composer, 2), 1, composer, 3072, 2)
            Unit
        }
        else -> { val i1 = p1 as x3.t_2; val composer1 = p2 as k0.m_2; (p3 as Number).toInt()
            val labelStyle = AppUtils.labelStyle(11, composer1, 54, 0)
            h7.m_2.g(title, (i1 as x3.u_2).a(), labelStyle, 0, composer1, 0, 8)
            t0.c_2.h(t0.a.z(u3.v_2.a, 4f), composer1, 0)
            h7.m_2.g(subtitle, null, AppUtils.valueStyle(13, 0L, composer1, 2), 1, composer1, 3072, 2)
            Unit
        }
    }}
}
