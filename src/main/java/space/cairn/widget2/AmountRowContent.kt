package space.cairn.widget2

import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import util.AppUtils

/**
 * Headline row for a BTC amount with English grouping and always four decimals, so 1234.5 shows as
 * "1,234.5000".
 */
class AmountRowContent(val amount: Double) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as k0.m_2
        (p3 as Number).toInt()
        renderText(
                String.format(java.util.Locale.ENGLISH, "%,.4f", amount), 28,
                null, 0,
                unitSuffix("BTC", 11, 4, composer, 0),
                null, composer, 48, 44,
            )

        t0.c_2.h(t0.a.z(u3.v_2.a, 4f), composer, 0)
        h7.m_2.g("BTC", null, AppUtils.labelStyle(11, composer, 54, 0), 0, composer, 6, 10)
        return Unit

    }
}
