package space.cairn.widget2

import space.cairn.data.sources.onchain.OnChainSupport
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import theme.WidgetColors
import util.AppUtils

/**
 * Masked amount content; [kind] 0 and 1 are headline rows, 2 the label row, anything else the full column.
 */
class SecretRowContent(val secret: WidgetColors, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * No kind shows a real amount. Every value slot draws six bullet characters in the accent
     * color.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val i = kind; return when (i) {
        0 -> {
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            renderText(
                "\u2022\u2022\u2022\u2022\u2022\u2022", 28,
                secret.accent, 0,
                unitSuffix("BTC", 11, 4, composer, 0),
                null, composer, 54, 40,
            )
            t0.c_2.h(t0.a.z(u3.v_2.a, 4f), composer, 0)
            h7.m_2.g("BTC", null, AppUtils.labelStyle(11, composer, 54, 0), 0, composer, 6, 10)
            Unit
        }
        // Kind 1 differs from kind 0 only in text size, 26 instead of 28.
        1 -> {
                val composer52 = p2 as k0.m_2
                (p3 as Number).toInt()
                renderText(
                    "\u2022\u2022\u2022\u2022\u2022\u2022", 26,
                    secret.accent, 0,
                    unitSuffix("BTC", 11, 4, composer52, 0),
                    null, composer52, 54, 40,
                )
                t0.c_2.h(t0.a.z(u3.v_2.a, 4f), composer52, 0)
                h7.m_2.g("BTC", null, AppUtils.labelStyle(11, composer52, 54, 0), 0, composer52, 6, 10)
                Unit
            }
        // Kind 2 is the label row with the fixed text "value" and a masked value at size 13.
        2 -> {
                val scope50 = p1 as x3.t_2
                val composer50 = p2 as k0.m_2
                (p3 as Number).toInt()
                val labelStyle = AppUtils.labelStyle(12, composer50, 54, 0)
                h7.m_2.g("value", (scope50 as x3.u_2).a(), labelStyle, 0, composer50, 6, 8)
                val secretStr = "\u2022\u2022\u2022\u2022\u2022\u2022"
                h7.m_2.g(secretStr, null, AppUtils.valueStyle(13, secret.accent, composer50, 0), 0, composer50, 6, 10)
                Unit
            }
        else -> {
            // The full column stacks the kind 1 headline, then the kind 2 label row, then the
            // hint. Both nested instances share the same colors.
            val scope = p1 as x3.h_2
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            val column = scope as x3.i_2
            t0.c_2.h(column.a(u3.v_2.a), composer, 0)
            // Kind 1 rather than kind 0 is nested, so the column headline uses size 26.
            OnChainSupport.provideLayoutContent(
                null, 2,
                s0.b_2.c(
                    341234695,
                    SecretRowContent(secret, 1),
                    composer,
                ),
                composer, 3072, 3,
            )
            t0.c_2.h(column.a(u3.v_2.a), composer, 0)
            t0.c_2.d(composer, 0)
            t0.c_2.h(t0.a.u(u3.v_2.a, 8f), composer, 0)
            OnChainSupport.provideLayoutContent(
                t0.a.s(u3.v_2.a), 0,
                s0.b_2.c(
                    -302706946,
                    SecretRowContent(secret, 2),
                    composer,
                ),
                composer, 3072, 6,
            )
            t0.c_2.h(t0.a.u(u3.v_2.a, 4f), composer, 0)
            h7.m_2.g("tap to reveal", null, AppUtils.hintStyle(composer), 0, composer, 6, 10)
            Unit
        }
    }}
}
