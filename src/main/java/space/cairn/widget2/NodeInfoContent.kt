package space.cairn.widget2

import app.cairn.ui.UiHelpers
import app.metrics.LightningNetwork
import format.Formatting
import space.cairn.data.sources.onchain.OnChainSupport
import space.cairn.widget.renderText
import space.cairn.widget.unitSuffix
import util.AppUtils

/**
 * Content of the Lightning network stats widget; [kind] selects the part:
 * 0 is the capacity headline row, 1 the compact column, anything else the detailed column.
 */
class NodeInfoContent(val info: LightningNetwork?, val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * p2 must be the composer and p3 a Number; p3's value is never used beyond the cast.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? { val i = kind; return when (i) {
        0 -> {
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            // Capacity is grouped with no decimals under the English locale, so 5123.7 becomes
            // "5,124". A null info shows a dash.
            renderText(
                info?.let { "%,.0f".format(java.util.Locale.ENGLISH, it.capacityBtc) } ?: "—",
                30, null, 0,
                unitSuffix("BTC", 11, 4, composer, 0),
                null, composer, 48, 44,
            )
            t0.c_2.h(t0.a.z(u3.v_2.a, 4f), composer, 0)
            h7.m_2.g("BTC", null, AppUtils.labelStyle(11, composer, 54, 0), 0, composer, 6, 10)
            Unit
        }
        1 -> {
            val scope = p1 as x3.h_2
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            // Kind 1 nests kind 0 of this class as its headline, so both show the same info.
            OnChainSupport.provideLayoutContent(
                null, 2,
                s0.b_2.c(
                    230558207,
                    NodeInfoContent(info, 0),
                    composer,
                ),
                composer, 3072, 3,
            )
            h7.m_2.g("capacity", null, AppUtils.labelStyle(10, composer, 54, 0), 0, composer, 6, 10)
            // Open channels, node count
            t0.c_2.h((scope as x3.i_2).a(u3.v_2.a), composer, 0)
            // Each stat falls back to a dash on its own when info is null.
            val openCh = info?.let { Formatting.formatCount(it.channels) } ?: "—"
            UiHelpers.listenerRow("Channels", openCh, composer, 6)
            t0.c_2.h(t0.a.u(u3.v_2.a, 6f), composer, 0)
            val nodes = info?.let { Formatting.formatCount(it.nodes) } ?: "—"
            UiHelpers.listenerRow("Nodes", nodes, composer, 6)
            Unit
        }
        else -> {
            val scope = p1 as x3.h_2
            val composer = p2 as k0.m_2
            (p3 as Number).toInt()
            val column = scope as x3.i_2
            // Unlike kind 0, capacity here goes through formatCount and gets a " BTC" suffix.
            val capacity = info?.let { "${Formatting.formatCount(it.capacityBtc)} BTC" } ?: "—"
            Formatting.statRow("Capacity", capacity, composer, 6)
            t0.c_2.h(column.a(u3.v_2.a), composer, 0)
            val channels = info?.let { Formatting.formatCount(it.channels) } ?: "—"
            Formatting.statRow("Channels", channels, composer, 6)
            t0.c_2.h(column.a(u3.v_2.a), composer, 0)
            val nodeCount = info?.let { Formatting.formatCount(it.nodes) } ?: "—"
            Formatting.statRow("Nodes", nodeCount, composer, 6)
            t0.c_2.h(column.a(u3.v_2.a), composer, 0)
            // Tor share as a percentage
            val torPct = info?.torNodeShare?.let { "%.0f%%".format(java.util.Locale.ENGLISH, it.toDouble() * 100) } ?: "—"
            // A share of 0.374 shows as "37%". A null info or a null share shows a dash.
            Formatting.statRow("Tor", torPct, composer, 6)
            Unit
        }
    }}
}
