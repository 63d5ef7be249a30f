// Stand-in for the Lightning-statistics servers (1ML statistics/api/v1/statistics, Amboss v1/lightning/network,
// mempool.space v1/lightning/statistics/latest), Yahoo's chart API (S&P 500), FRED's graph CSV (M2SL) and
// check.torproject.org's /api/ip, for the tests and the start command (not app code). Figures come from
// stubs/data/feeds.json (oldest first: Lightning and S&P 500 daily up to today, M2 monthly up to last month).
package stubs

import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class Feeds(feeds: JsonObject, start: Instant) {
    private val ln = feeds["lightning"]!!.jsonArray.map { it.jsonObject }
    private val spx = feeds.doubles("spx")
    private val m2 = feeds.doubles("m2")
    private val today = LocalDate.ofInstant(start, ZoneOffset.UTC)
    private val now = start.epochSecond

    private fun latest(key: String) = ln.last()[key]!!.jsonPrimitive.long

    /** Snapshot [i] (one a day) as mempool.space shows it, with its day and average channel size. */
    private fun snapshot(i: Int) = ln.getOrNull(i)?.let { s ->
        val capacity = s["total_capacity"]!!.jsonPrimitive.long
        JsonObject(s + mapOf(
            "id" to JsonPrimitive(i + 1),
            "added" to JsonPrimitive(today.minusDays((ln.size - 1 - i).toLong()).atStartOfDay().toInstant(ZoneOffset.UTC).toString()),
            "avg_capacity" to JsonPrimitive(capacity / s["channel_count"]!!.jsonPrimitive.long),
        ))
    }

    private fun yahoo(symbol: String, r: Req): Reply {
        if (symbol != "^GSPC") {
            return json(mapOf("chart" to mapOf("result" to null, "error" to mapOf("code" to "Not Found", "description" to "No data found, symbol may be delisted"))), 404)
        }
        if ((r.query["interval"] ?: "1d") != "1d") fail("Invalid input - interval")
        val range = r.query["range"] ?: "1mo"
        val n = Regex("(\\d+)(d|mo|y)").matchEntire(range)?.let { m -> m.groupValues[1].toInt() * mapOf("d" to 1, "mo" to 21, "y" to 252)[m.groupValues[2]]!! }
            ?: if (range == "max" || range == "ytd") spx.size else fail("Invalid input - range")
        val days = spx.indices.toList().takeLast(n)
        // One bar a day, stamped at the market's open (13:30 UTC).
        val stamps = days.map { today.minusDays((spx.size - 1 - it).toLong()).atTime(13, 30).toEpochSecond(ZoneOffset.UTC) }
        val meta = mapOf(
            "currency" to "USD", "symbol" to symbol, "instrumentType" to "INDEX", "regularMarketPrice" to spx.last(),
            "chartPreviousClose" to spx[maxOf(0, days.first() - 1)], "regularMarketTime" to now, "dataGranularity" to "1d", "range" to range,
        )
        val result = mapOf("meta" to meta, "timestamp" to stamps, "indicators" to mapOf("quote" to listOf(mapOf("close" to days.map { spx[it] }))))
        return json(mapOf("chart" to mapOf("result" to listOf(result), "error" to null)))
    }

    private fun fred(id: String): Reply {
        if (id != "M2SL") fail("Series $id does not exist", 404)
        val last = YearMonth.from(today).minusMonths(1)
        val rows = m2.indices.joinToString("") { "${last.minusMonths((m2.size - 1 - it).toLong()).atDay(1)},${m2[it]}\n" }
        return Reply(200, "text/csv", "observation_date,M2SL\n$rows")
    }

    val routes = listOf(
        Route(setOf("1ml.com"), "GET", "/statistics/api/v1/statistics") { _, _ ->
            json(mapOf("networkcapacity" to latest("total_capacity"), "numberchannels" to latest("channel_count"), "numbernodes" to latest("node_count"), "tornodes" to latest("tor_nodes")))
        },
        Route(setOf("amboss.space"), "GET", "/api/v1/lightning/network") { _, _ ->
            json(mapOf("capacity_btc" to latest("total_capacity") / 1e8, "channels" to latest("channel_count"), "nodes" to latest("node_count"), "tor_node_share" to latest("tor_nodes").toDouble() / latest("node_count")))
        },
        Route(setOf("mempool.space"), "GET", "/api/v1/lightning/statistics/latest") { _, _ ->
            json(mapOf("latest" to snapshot(ln.size - 1), "previous" to snapshot(ln.size - 2)))
        },
        Route(setOf("query1.finance.yahoo.com"), "GET", "/v8/finance/chart/([^/]+)") { r, g -> yahoo(g[0], r) },
        Route(setOf("fred.stlouisfed.org"), "GET", "/graph/fredgraph.csv") { r, _ -> fred(r.q("id")) },
        // IsTor only for a connection that came through the SOCKS stand-in; IP is the address the request came from.
        Route(setOf("check.torproject.org"), "GET", "/api/ip") { r, _ -> json(mapOf("IsTor" to (r.exitIp != null), "IP" to (r.exitIp ?: r.clientIp))) },
    )
}
