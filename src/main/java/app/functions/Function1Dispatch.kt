/*
 * Maps one argument to a result chosen by `selector`: id and name extractors, predicates, sort
 * keys, hex and string formatting, and in-place builder setup. Because the result type is `Any?`,
 * callers must cast the returned value to what their branch yields. Several branches return `Unit`
 * and ignore their argument. Each branch casts its argument, so a wrong type throws at call time;
 * the exception is selector 8, which uses a safe cast.
 */
package app.functions

import space.cairn.codec.f0
import l7.w_2
import app.market.AlertFire
import app.model.WalletEvent
import app.velvadex.PinnedWidget
import settings.ValueSupplier
import space.cairn.data.sources.onchain.AddressSourceJson
import space.cairn.data.sources.onchain.RawTx
import space.cairn.domain.alerts.AlertRule
import app.theme.ThemeColors
import app.wallet.ActivityRow
import z7.p_2

/**
 * @property selector picks which of the merged one-argument lambda bodies runs.
 */
class Function1Dispatch(
    val selector: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (selector) {
            0 -> {
                val scope = p1 as f1.d_2
                // The call's result is discarded and `Unit` is returned, so only its effects
                // matter to the caller.
                f1.d_2.v(
                    scope,
                    ThemeColors.divider,
                    l8.l_2.c(0.0f, 0.0f),
                    l8.l_2.c(c1.f_2.d(scope.e()), 0.0f),
                    scope.a0(1),
                    null,
                    496,
                )
                Unit
            }

            1 -> {
                val rule = p1 as AlertRule
                rule.id
            }

            2 -> {
                val fire = p1 as AlertFire
                fire.alertId
            }

            3 -> {
                Unit
            }

            4 -> {
                // `%02x` renders a byte as two zero-padded lowercase hex digits, and a negative
                // byte gets its unsigned value: 10 gives "0a", -1 gives "ff". Selectors 5 and 6 do
                // the same.
                val b = p1 as Byte
                "%02x".format(b)
            }

            5 -> {
                val b = p1 as Byte
                "%02x".format(b)
            }

            6 -> {
                val b = p1 as Byte
                "%02x".format(b)
            }

            7 -> {
                val row = p1 as ActivityRow
                row.id
            }

            8 -> {
                // A safe cast, so any argument that is not a `w_2`, including null, yields null
                // instead of throwing.
                p1 as? w_2
            }

            9 -> {
                val widget = p1 as PinnedWidget
                widget.appWidgetId
            }

            10 -> {
                val s = p1 as String
                s.trim()
            }

            11 -> {
                val s = p1 as String
                // This only tests length, so " " counts as not empty unless the caller trims
                // first.
                s.isNotEmpty()
            }

            12 -> {
                val builder = p1 as z7.h_2
                // Only field `a` is set here, while selector 14 sets `a`, `b` and `c`; the builder
                // is changed in place and `Unit` returned.
                builder.a = true
                Unit
            }

            13 -> {
                // Identity: the argument is returned unchanged.
                p1
            }

            14 -> {
                val builder = p1 as z7.h_2
                builder.a = true
                builder.c = true
                builder.b = true
                Unit
            }

            15 -> {
                val tx = p1 as RawTx
                // True for transactions with no block height.
                tx.blockHeight == null
            }

            16 -> {
                val tx = p1 as RawTx
                // A missing height becomes `Long.MAX_VALUE`, so an ascending sort puts such
                // transactions after every one with a height; for example, heights 100, null, 90
                // sort as 90, 100, null.
                tx.blockHeight
                    ?: Long.MAX_VALUE
            }

            17 -> {
                val tx = p1 as RawTx
                tx.txid
            }

            18 -> {
                val source = p1 as AddressSourceJson
                source.name
            }

            19 -> {
                val e = p1 as WalletEvent
                // Same test and sort key as selectors 15 and 16, applied to wallet events.
                e.blockHeight == null
            }

            20 -> {
                val e = p1 as WalletEvent
                e.blockHeight
                    ?: Long.MAX_VALUE
            }

            21 -> {
                val e = p1 as WalletEvent
                e.txid
            }

            22 -> {
                Unit
            }

            23 -> {
                Unit
            }

            24 -> {
                val builder = p1 as w7.a
                // Five names are registered on the builder, each with a `p_2` wrapping a
                // `ValueSupplier` built with its own selector from 16 through 20.
                w7.a.a(builder, "JsonPrimitive", p_2(ValueSupplier(16)))
                w7.a.a(builder, "JsonNull", p_2(ValueSupplier(17)))
                w7.a.a(builder, "JsonLiteral", p_2(ValueSupplier(18)))
                w7.a.a(builder, "JsonObject", p_2(ValueSupplier(19)))
                w7.a.a(builder, "JsonArray", p_2(ValueSupplier(20)))
                Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val (key, value) = p1 as Map.Entry<String, z7.m_2>
                val builder = StringBuilder()
                f0.a(builder, key)
                builder.append(':').append(value).toString()
            }
        }
}
