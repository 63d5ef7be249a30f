// Stand-in for the app's own backend (base https://backend.example/api/app/, a placeholder host), for the
// tests and the start command (not app code): price, sparkline, news, gold, the on-chain indicator charts
// and series, and email verification and pings. Prices come from stubs/data/prices.csv, the rest from
// stubs/data/feeds.json (daily series end today, news ages are in hours). GET _standin/outbox shows the
// codes sent and the pings taken.
package stubs

import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

class Backend {
    /** One email note the app sent. */
    data class Ping(val email: String, val category: String?, val at: Instant)

    private val codes = ConcurrentHashMap<String, String>()
    private val tokens = ConcurrentHashMap<String, String>()
    private val sent = CopyOnWriteArrayList<Ping>()
    private val mail = CopyOnWriteArrayList<String>()
    private val random = SecureRandom()
    @Volatile private lateinit var prices: Prices
    @Volatile private lateinit var start: Instant
    @Volatile private lateinit var series: JsonObject
    @Volatile private lateinit var news: List<JsonObject>
    @Volatile private lateinit var gold: List<Double>

    /** The data the answers come from, as of [start]; the codes, tokens and pings stay. */
    fun load(prices: Prices, feeds: JsonObject, start: Instant) {
        this.prices = prices
        this.start = start
        series = feeds["series"]!!.jsonObject
        news = feeds["news"]!!.jsonArray.map { it.jsonObject }.sortedBy { it["ago"]!!.jsonPrimitive.long }
        gold = feeds.doubles("gold")
    }

    fun lastCode(email: String): String? = codes[email]

    /** The last code sent, to anyone. */
    @Volatile var lastSent: String? = null
        private set

    val pings: List<Ping> get() = sent.toList()

    /** Each code sent and each ping taken, oldest first, as a line. */
    val outbox: List<String> get() = mail.toList()

    private fun values(name: String) = series[name]?.jsonObject?.doubles("v") ?: fail("unknown series $name", 404)

    /** [label, value] rows of a daily series whose last value is today's, within the last [days] days. */
    private fun daily(v: List<Double>, days: Int): List<List<Any>> {
        val today = LocalDate.ofInstant(start, ZoneOffset.UTC)
        return v.indices.filter { v.size - 1 - it < days }.map { listOf(today.minusDays((v.size - 1 - it).toLong()).toString(), v[it]) }
    }

    private fun windowSeconds(w: String): Long = when (w) {
        "Day" -> 86_400L
        "Week" -> 7 * 86_400L
        "Month" -> 30 * 86_400L
        "Year" -> 365 * 86_400L
        else -> Regex("([HDWMY])(\\d+)").matchEntire(w)?.let { m ->
            m.groupValues[2].toLong() * mapOf("H" to 3_600L, "D" to 86_400L, "W" to 604_800L, "M" to 2_592_000L, "Y" to 31_536_000L)[m.groupValues[1]]!!
        } ?: fail("unknown window $w")
    }

    private fun rangeDays(r: String): Int = if (r == "all" || r == "max") Int.MAX_VALUE else {
        Regex("(\\d+)([dwmy])").matchEntire(r)?.let { m -> m.groupValues[1].toInt() * mapOf("d" to 1, "w" to 7, "m" to 30, "y" to 365)[m.groupValues[2]]!! }
            ?: fail("unknown range $r")
    }

    private fun chart(id: String, range: String): Reply {
        val s = series[id]?.jsonObject ?: fail("unknown series $id", 404)
        val v = s.doubles("v")
        val points = daily(v, rangeDays(range))
        val bands = s["bands"]?.jsonArray?.map { it.jsonObject }
        // The zone is the first band reaching up to the current value (a band without upTo has no top).
        val zone = bands?.firstOrNull { b -> b["upTo"]?.jsonPrimitive?.double?.let { v.last() <= it } ?: true }?.get("label")?.jsonPrimitive?.content
        val overlay = if (s["overlay"] != null) daily(values("price_close"), rangeDays(range)) else null
        return json(
            mapOf(
                "series" to id, "range" to range, "current" to v.last(), "zone" to zone, "bands" to bands, "points" to points,
                "price" to overlay, "peak" to points.maxOfOrNull { it[1] as Double }, "fetchedAt" to Instant.now().toString(),
            ),
        )
    }

    private fun get(path: String, handle: (Req, List<String>) -> Reply) = Route(setOf("backend.example"), "GET", "/api/app/$path", handle)

    private fun post(path: String, handle: (Req) -> Reply) = Route(setOf("backend.example"), "POST", "/api/app/$path") { r, _ -> handle(r) }

    private fun Req.need(name: String) = field(name) ?: fail("missing $name")

    val routes = listOf(
        get("price") { r, _ ->
            val fiat = prices.check(r.q("fiat").uppercase())
            json(mapOf("fiat" to fiat, "amount" to prices.latest(fiat), "change24h" to Math.round(prices.change24h(fiat) * 100) / 100.0))
        },
        // Points of the window as [epoch milliseconds, price].
        get("sparkline") { r, _ ->
            val fiat = prices.check(r.q("fiat").uppercase())
            val points = prices.series(fiat, prices.time - windowSeconds(r.q("window"))).map { (t, p) -> listOf(t * 1000, p) }
            json(mapOf("fiat" to fiat, "window" to r.q("window"), "prices" to points))
        },
        get("news") { r, _ ->
            val limit = r.query["limit"]?.let { it.toIntOrNull() ?: fail("bad limit") } ?: 10
            json(
                news.take(limit).map { n ->
                    val at = start.minus(n["ago"]!!.jsonPrimitive.long, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
                    mapOf("title" to n["title"], "source" to n["source"], "url" to n["url"], "publishedAt" to at.toString())
                },
            )
        },
        get("gold") { _, _ -> json(mapOf("usdPerOz" to gold.last())) },
        get("chart/([^/]+)") { r, g -> chart(g[0], r.query["range"] ?: "90d") },
        // BRK-style index range: from/to count from the end when negative; to is exclusive.
        get("series/([^/]+)/dateindex") { r, g ->
            val v = values(g[0])
            fun index(p: String, default: Int) = r.query[p]?.let { s -> (s.toIntOrNull() ?: fail("bad $p")).let { if (it < 0) maxOf(0, v.size + it) else minOf(it, v.size) } } ?: default
            val from = index("from", 0)
            json(mapOf("data" to v.subList(from, maxOf(from, index("to", v.size)))))
        },
        get("series/([^/]+)/dateindex/latest") { _, g -> text(values(g[0]).last()) },
        post("email/verify/start") { r ->
            val code = "%06d".format(random.nextInt(1_000_000)).also { codes[r.need("email")] = it; lastSent = it }
            mail += "code $code sent to ${r.need("email")}"
            json(mapOf("ok" to true))
        },
        post("email/verify/confirm") { r ->
            val email = r.need("email")
            val token = if (codes.remove(email, r.need("code"))) {
                ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }.also { tokens[email] = it }
            } else null
            json(mapOf("token" to token))
        },
        post("email/ping") { r ->
            val email = r.need("email")
            val ok = tokens[email] == r.need("token")
            if (ok) sent += Ping(email, r.field("category"), Instant.now()).also { mail += "ping to $email (${it.category})" }
            json(mapOf("ok" to ok))
        },
        get("_standin/outbox") { _, _ ->
            json(mapOf("codes" to codes.toMap(), "pings" to sent.map { mapOf("email" to it.email, "category" to it.category, "at" to it.at.toString()) }))
        },
    )
}
