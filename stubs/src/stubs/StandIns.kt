// Stand-in for every outside server the app reads, for the tests and the start command (not app code).
// StandIns.start() starts, in this JVM on 127.0.0.1 and free ports: one HTTP and three HTTPS listeners that
// route each request by its Host header (every service on 127.0.0.1/localhost) and path to the services of
// Mempool.kt, Backend.kt and Feeds.kt, the SOCKS5 stand-in of Socks.kt, which leads the outside host names
// in HOSTS to those listeners, and the NWC relay of nostr/NostrRelayStub.kt. Each HTTPS listener has a
// self-signed certificate of its own, made at start by keytool: the outside hosts' (SANs HOSTS and
// 127.0.0.1), check.torproject.org's alone, and a node's (127.0.0.1 alone, for a node the user trusts).
// Every answer is computed from the files in stubs/data/, or those that load() reads later.
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.time.Instant
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import stubs.nostr.NostrRelayStub
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The outside hosts served through the SOCKS stand-in and named in the certificate. */
val HOSTS = listOf(
    "mempool.space", "blockstream.info", "backend.example", "1ml.com", "amboss.space",
    "query1.finance.yahoo.com", "fred.stlouisfed.org", "check.torproject.org",
)

class StandIns private constructor(data: File) : Closeable {
    val started: Instant = Instant.now()
    private val app = Backend()
    /** The data file of each name that the answers come from now. */
    private val files = HashMap<String, File>()
    @Volatile private var routes = emptyList<Route>()
    private val pool = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
    private val http = HttpServer.create(InetSocketAddress(LOOPBACK, 0), 0)
    private val https = HttpsServer.create(InetSocketAddress(LOOPBACK, 0), 0)
    private val torHttps = HttpsServer.create(InetSocketAddress(LOOPBACK, 0), 0)
    @Volatile private var nodeHttps = HttpsServer.create(InetSocketAddress(LOOPBACK, 0), 0)
    /** The node's key pair and certificate now (new ones after [newNodeCert]). */
    @Volatile private var nodeStore: KeyStore = nodeKeys
    val port: Int get() = http.address.port
    val tlsPort: Int get() = https.address.port
    private val socks: Socks
    val socksPort: Int get() = socks.port

    val mempool: String get() = "http://127.0.0.1:$port/api/"
    val esplora: String get() = mempool
    val backend: String get() = "http://127.0.0.1:$port/api/app/"
    val oneml: String get() = "http://127.0.0.1:$port/"
    val amboss: String get() = "http://127.0.0.1:$port/api/"

    /** A self-hosted node over HTTPS with a certificate of its own (the mempool and Esplora API). */
    val node: String get() = "https://127.0.0.1:${nodeHttps.address.port}/api/"

    /** SHA-256 of the certificate's DER form, lowercase hex: what CertPinStore keeps as fingerprintSha256. */
    val certSha256: String = sha256(certificate)

    /** The same of the node's certificate. */
    val nodeCertSha256: String get() = sha256(nodeStore.getCertificate(ALIAS) as X509Certificate)

    /** The NWC wallet service's relay; its `nwcUri` connects a wallet. */
    val nwc = NostrRelayStub(File(System.getProperty("stubs.wallet", "stubs/src/stubs/nostr/wallet.json")))

    init {
        load(data)
        for ((server, keys) in listOf(https to keyStore, torHttps to torKeys, nodeHttps to nodeStore)) server.secure(keys)
        for (server in listOf(http, https, torHttps, nodeHttps)) server.listen()
        // The outside names go to these listeners (443 to TLS), loopback to the port asked for; nothing else.
        socks = Socks { host, p ->
            when (host.lowercase()) {
                TOR_CHECK -> InetSocketAddress(LOOPBACK, if (p == 443) torHttps.address.port else port)
                in HOSTS -> InetSocketAddress(LOOPBACK, if (p == 443) tlsPort else port)
                "127.0.0.1", "localhost" -> InetSocketAddress(LOOPBACK, p)
                else -> null
            }
        }
    }

    private fun HttpsServer.secure(keys: KeyStore) {
        val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, PASSWORD) }.keyManagers
        httpsConfigurator = HttpsConfigurator(SSLContext.getInstance("TLS").apply { init(managers, null, null) })
    }

    private fun HttpServer.listen() {
        createContext("/") { serve(it) }
        executor = pool
        start()
    }

    /**
     * The node is certified anew, as a node re-certified and restarted: its listener stops (closing
     * its connections) and listens again on the same port with a new self-signed certificate.
     */
    fun newNodeCert() {
        val address = nodeHttps.address
        nodeHttps.stop(0)
        nodeStore = keys("node", listOf("ip:127.0.0.1"))
        nodeHttps = HttpsServer.create(address, 0).apply { secure(nodeStore); listen() }
    }

    private fun serve(ex: HttpExchange) {
        val reply = try {
            val host = ex.requestHeaders.getFirst("Host").orEmpty().substringBefore(':').lowercase()
            val anyService = host == "127.0.0.1" || host == "localhost"
            val path = ex.requestURI.path
            val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore('='), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter('=', ""), Charsets.UTF_8)
            }
            val req = Req(query, ex.requestBody.readBytes().decodeToString(), socks.exits[ex.remoteAddress.port], ex.remoteAddress.address.hostAddress)
            routes.firstNotNullOfOrNull { r ->
                if ((anyService || host in r.hosts) && r.method == ex.requestMethod) r.regex.matchEntire(path)?.let { r.handle(req, it.groupValues.drop(1)) } else null
            } ?: text("Not found", 404)
        } catch (e: Fail) {
            text(e.message.orEmpty(), e.status)
        } catch (e: Exception) {
            text(e.toString(), 500)
        }
        val bytes = reply.body.toByteArray()
        ex.responseHeaders.set("Content-Type", "${reply.type}; charset=utf-8")
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
        ex.close()
    }

    /**
     * Reads the data again from [dir] (chain.json, prices.csv, feeds.json, and the NWC wallet's
     * wallet.json; a file [dir] lacks stays as it was), as the world stands now: block ages and the newest price row count back from this
     * moment. The backend keeps the codes it sent and the pings it took.
     */
    fun load(dir: File) {
        for (name in listOf("chain.json", "prices.csv", "feeds.json")) {
            files[name] = File(dir, name).takeIf { it.isFile } ?: files[name] ?: error("no $name in $dir")
        }
        val now = if (routes.isEmpty()) started else Instant.now()
        val feeds = Json.parseToJsonElement(files.getValue("feeds.json").readText()).jsonObject
        val prices = Prices(files.getValue("prices.csv"), now)
        app.load(prices, feeds, now)
        routes = Mempool(files.getValue("chain.json"), prices, now).routes + app.routes + Feeds(feeds, now).routes
        File(dir, "wallet.json").takeIf { it.isFile }?.let(nwc::load)
    }

    /** The last email verification code the backend sent to [email], while it is unused. */
    fun lastCode(email: String): String? = app.lastCode(email)

    /** The last email verification code the backend sent, to anyone. */
    val lastCode: String? get() = app.lastSent

    /** Every email ping the backend accepted, oldest first. */
    val pings: List<Backend.Ping> get() = app.pings

    /** What the backend sent or took by email, oldest first: each code sent and each ping. */
    val outbox: List<String> get() = app.outbox

    /**
     * Makes this JVM's default trust store (as a default OkHttp client reads it) trust check.torproject.org's
     * certificate and, with [hosts], the outside hosts' one.
     */
    fun trustInJvm(hosts: Boolean = true) {
        System.setProperty("javax.net.ssl.trustStore", (if (hosts) trustStore else torTrustStore).path)
        System.setProperty("javax.net.ssl.trustStorePassword", String(PASSWORD))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    override fun close() {
        socks.close()
        for (server in listOf(http, https, torHttps, nodeHttps)) server.stop(0)
        pool.shutdownNow()
        nwc.close()
    }

    companion object {
        private val PASSWORD = "standin".toCharArray()
        private val LOOPBACK = InetAddress.getByName("127.0.0.1")
        private const val ALIAS = "standin"
        private const val TOR_CHECK = "check.torproject.org"

        private fun sha256(cert: X509Certificate) = MessageDigest.getInstance("SHA-256").digest(cert.encoded).joinToString("") { "%02x".format(it) }

        /** A key pair and a certificate for [san] under [ALIAS], made by keytool into a temporary keystore. */
        private fun keys(cn: String, san: List<String>): KeyStore {
            val file = File.createTempFile("standin", ".p12").apply { delete(); deleteOnExit() }
            val keytool = File(System.getProperty("java.home"), "bin/keytool").path
            val process = ProcessBuilder(
                keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "EC", "-groupname", "secp256r1",
                "-dname", "CN=$cn", "-validity", "30", "-ext", "SAN=${san.joinToString(",")}", "-storetype", "PKCS12",
                "-keystore", file.path, "-storepass", String(PASSWORD), "-keypass", String(PASSWORD),
            ).redirectErrorStream(true).start()
            val output = process.inputStream.readBytes().decodeToString()
            check(process.waitFor() == 0) { "keytool failed: $output" }
            return KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, PASSWORD) } }
        }

        /** The outside hosts' key pair and certificate, made once per JVM; the other two likewise (the node's first). */
        private val keyStore: KeyStore by lazy { keys("stand-in", HOSTS.map { "dns:$it" } + "ip:127.0.0.1") }
        private val torKeys: KeyStore by lazy { keys(TOR_CHECK, listOf("dns:$TOR_CHECK")) }
        private val nodeKeys: KeyStore by lazy { keys("node", listOf("ip:127.0.0.1")) }

        val certificate: X509Certificate get() = keyStore.getCertificate(ALIAS) as X509Certificate

        private fun trusting(vararg keys: KeyStore): KeyStore = KeyStore.getInstance("PKCS12").apply {
            load(null, null)
            keys.forEachIndexed { i, k -> setCertificateEntry("standin$i", k.getCertificate(ALIAS)) }
        }

        private val trusted: KeyStore by lazy { trusting(keyStore) }

        private fun File.holding(keys: KeyStore) = apply { deleteOnExit(); outputStream().use { keys.store(it, PASSWORD) } }

        /** A PKCS12 trust store (password "standin") holding the outside hosts' and check.torproject.org's certificates. */
        val trustStore: File by lazy { File.createTempFile("standin-trust", ".p12").holding(trusting(keyStore, torKeys)) }

        /** The same, holding check.torproject.org's certificate alone. */
        private val torTrustStore: File by lazy { File.createTempFile("standin-tor", ".p12").holding(trusting(torKeys)) }

        /** Trusts the certificate alone, for a client built by a test. */
        val trustManager: X509TrustManager
            get() = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trusted) }
                .trustManagers.filterIsInstance<X509TrustManager>().first()

        @JvmStatic
        @JvmOverloads
        fun start(data: File = File(System.getProperty("stubs.data", "stubs/data"))): StandIns = StandIns(data)

        @JvmStatic
        fun main(args: Array<String>) {
            val s = start()
            println("mempool/esplora ${s.mempool}\nbackend  ${s.backend}\noneml    ${s.oneml}\namboss   ${s.amboss}")
            println("https    127.0.0.1:${s.tlsPort} (hosts: ${HOSTS.joinToString(" ")})\nsocks5   127.0.0.1:${s.socksPort}")
            println("cert sha256 ${s.certSha256}\ntrust store ${trustStore.path} (PKCS12, password standin)")
            println("node     ${s.node} (cert sha256 ${s.nodeCertSha256})\nnwc      ${s.nwc.nwcUri}")
            println("email outbox ${s.backend}_standin/outbox")
            Thread.currentThread().join()
        }
    }
}

/** One request: the decoded query, the body, and the exit address when it came through the SOCKS stand-in. */
class Req(val query: Map<String, String>, private val text: String, val exitIp: String?, val clientIp: String) {
    fun q(name: String): String = query[name] ?: fail("missing $name")

    private val body: JsonObject by lazy { runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull() ?: fail("body is not a JSON object") }

    fun field(name: String): String? = body[name]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotBlank() }
}

class Reply(val status: Int, val type: String, val body: String)

/** Serves [pattern] (the whole path; its groups are handed on) for [hosts], or any on loopback. */
class Route(val hosts: Set<String>, val method: String, pattern: String, val handle: (Req, List<String>) -> Reply) {
    val regex = Regex(pattern)
}

class Fail(val status: Int, message: String) : Exception(message)

fun fail(message: String, status: Int = 400): Nothing = throw Fail(status, message)

fun text(body: Any, status: Int = 200) = Reply(status, "text/plain", body.toString())

fun json(value: Any?, status: Int = 200) = Reply(status, "application/json", toJson(value).toString())

fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
    is Iterable<*> -> JsonArray(v.map(::toJson))
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    else -> JsonPrimitive(v.toString())
}

fun JsonObject.doubles(key: String): List<Double> = this[key]!!.jsonArray.map { it.jsonPrimitive.double }

/** Hourly BTC prices from prices.csv (one column per currency); the last row is the hour of the start. */
class Prices(file: File, start: Instant) {
    private val lines = file.readLines().filter { it.isNotBlank() }
    val currencies = lines[0].split(',')
    private val rows = lines.drop(1).map { line -> line.split(',').map(String::toDouble) }
    val size get() = rows.size

    /** Epoch seconds of the newest row. */
    val time = start.epochSecond / 3600 * 3600

    fun time(i: Int) = time - (rows.size - 1 - i) * 3600L

    private fun column(currency: String) = currencies.indexOf(currency).takeIf { it >= 0 } ?: fail("unknown currency $currency")

    fun check(currency: String) = currency.also { column(it) }

    fun value(i: Int, currency: String) = rows[i][column(currency)]

    fun latest(currency: String) = value(rows.size - 1, currency)

    /** (epoch seconds, price) of each row from [since] on. */
    fun series(currency: String, since: Long): List<Pair<Long, Double>> =
        rows.indices.filter { time(it) >= since }.map { time(it) to value(it, currency) }

    /** Percent change over the last 24 hours (from the oldest row when there are fewer). */
    fun change24h(currency: String): Double = series(currency, time - 86_400).let { it.last().second / it.first().second * 100 - 100 }
}
