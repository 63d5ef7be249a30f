// Stand-in for a Nostr relay with a NIP-47 (Nostr Wallet Connect) wallet service behind it, for tests.
// It serves WebSocket on this machine, keeps subscriptions (REQ/CLOSE), checks each published
// event's id and BIP-340 signature, decrypts NIP-04 requests with the wallet service key and answers
// get_balance and list_transactions from the wallet in a JSON data file (wallet.json beside this file,
// or one that load() reads later) with a kind 23195 event, NIP-04 encrypted and signed by the wallet
// service. With silent = true it accepts everything and never answers. Its crypto calls the libraries
// directly, not the app's code.
package stubs.nostr

import fr.acinq.secp256k1.Secp256k1
import java.io.Closeable
import java.io.File
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.bouncycastle.asn1.sec.SECNamedCurves

/**
 * Each WebSocket connection gets its own Listener, and every EVENT goes to publish. publish
 * answers OK, then decrypts a wallet request and builds, signs and encrypts the reply. The reply
 * goes to each stored subscription whose filter matches, on whichever socket opened it.
 */
class NostrRelayStub(walletFile: File, private val silent: Boolean = false) : Closeable {

    @Volatile private var wallet = Json.parseToJsonElement(walletFile.readText()).jsonObject
    private val random = SecureRandom()
    private val walletSecret = ByteArray(32).also { random.nextBytes(it) }
    private val clientSecret = ByteArray(32).also { random.nextBytes(it) }
    private val walletPubkey = hex(Secp256k1.pubkeyCreate(walletSecret).copyOfRange(1, 33))
    private val subscriptions = ConcurrentHashMap<String, Pair<WebSocket, JsonObject>>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(Listener())
        }
        start()
    }

    val relayUrl: String get() = "ws://${server.hostName}:${server.port}"

    // The connection string a client of this wallet service uses.
    val nwcUri: String get() = "nostr+walletconnect://$walletPubkey?relay=$relayUrl&secret=${hex(clientSecret)}"

    /** Answers from the wallet in [walletFile] (the same format) from now on. */
    fun load(walletFile: File) {
        wallet = Json.parseToJsonElement(walletFile.readText()).jsonObject
    }

    override fun close() = server.shutdown()

    private inner class Listener : WebSocketListener() {
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = Json.parseToJsonElement(text).jsonArray
            // In silent mode an EVENT gets no OK at all, while a NIP-01 relay answers every EVENT
            // with OK.
            when (message[0].jsonPrimitive.content) {
                "REQ" -> {
                    subscriptions[message[1].jsonPrimitive.content] = webSocket to message[2].jsonObject
                    // Sends EOSE at once and replays nothing, because this stub stores no events;
                    // a real relay sends matching stored events first.
                    webSocket.send(JsonArray(listOf(JsonPrimitive("EOSE"), message[1])).toString())
                }
                "CLOSE" -> subscriptions.remove(message[1].jsonPrimitive.content)
                "EVENT" -> if (!silent) publish(webSocket, message[1].jsonObject)
            }
        }
    }

    private fun publish(webSocket: WebSocket, event: JsonObject) {
        val id = event.str("id")
        val valid = id == hex(eventHash(event)) &&
            Secp256k1.verifySchnorr(unhex(event.str("sig")), unhex(id), unhex(event.str("pubkey")))
        webSocket.send(JsonArray(listOf(JsonPrimitive("OK"), JsonPrimitive(id), JsonPrimitive(valid),
            JsonPrimitive(if (valid) "" else "invalid: bad id or signature"))).toString())
        val tags = event["tags"]!!.jsonArray.map { it.jsonArray.map { v -> v.jsonPrimitive.content } }
        // Events other than valid requests to this wallet stop here and reach no subscriber,
        // unlike a relay, which forwards every accepted event to matching filters.
        if (!valid || event["kind"]!!.jsonPrimitive.content != "23194" || listOf("p", walletPubkey) !in tags) return

        val client = unhex(event.str("pubkey"))
        val request = Json.parseToJsonElement(nip04(Cipher.DECRYPT_MODE, event.str("content"), client)).jsonObject
        val method = request.str("method")
        val params = request["params"] as? JsonObject ?: JsonObject(emptyMap())
        val answer = when (method) {
            "get_balance" -> "result" to JsonObject(mapOf("balance" to wallet["balance"]!!))
            "list_transactions" -> {
                val unpaid = params["unpaid"]?.jsonPrimitive?.booleanOrNull ?: false
                // Only unpaid and limit are read; the NIP-47 parameters from, until, offset and
                // type are ignored.
                val txs = wallet["transactions"]!!.jsonArray
                    .filter { unpaid || it.jsonObject["settled_at"].let { s -> s != null && s != JsonNull } }
                    .take(params["limit"]?.jsonPrimitive?.intOrNull ?: Int.MAX_VALUE)
                "result" to JsonObject(mapOf("transactions" to JsonArray(txs)))
            }
            else -> "error" to JsonObject(mapOf("code" to JsonPrimitive("NOT_IMPLEMENTED"),
                "message" to JsonPrimitive("$method is not supported")))
        }
        val content = JsonObject(mapOf("result_type" to JsonPrimitive(method), answer)).toString()
        val reply = sign(JsonObject(mapOf(
            "pubkey" to JsonPrimitive(walletPubkey),
            "created_at" to JsonPrimitive(System.currentTimeMillis() / 1000),
            "kind" to JsonPrimitive(23195),
            "tags" to Json.parseToJsonElement("""[["p","${event.str("pubkey")}"],["e","$id"]]"""),
            "content" to JsonPrimitive(nip04(Cipher.ENCRYPT_MODE, content, client)),
        )))
        for ((subId, sub) in subscriptions) {
            if (matches(sub.second, reply, id)) {
                sub.first.send(JsonArray(listOf(JsonPrimitive("EVENT"), JsonPrimitive(subId), reply)).toString())
            }
        }
    }

    private fun matches(filter: JsonObject, event: JsonObject, requestId: String): Boolean {
        // Only kinds, authors and #e are checked; other filter fields such as #p, since and until
        // are ignored, unlike a relay.
        fun allows(key: String, value: String) = filter[key]?.jsonArray?.any { it.jsonPrimitive.content == value } ?: true
        return allows("kinds", "23195") && allows("authors", walletPubkey) && allows("#e", requestId) &&
            event.str("pubkey") == walletPubkey
    }

    private fun sign(event: JsonObject): JsonObject {
        val hash = eventHash(event)
        val sig = Secp256k1.signSchnorr(hash, walletSecret, null)
        return JsonObject(event + mapOf("id" to JsonPrimitive(hex(hash)), "sig" to JsonPrimitive(hex(sig))))
    }

    // NIP-01: the SHA-256 of [0, pubkey, created_at, kind, tags, content].
    private fun eventHash(event: JsonObject): ByteArray {
        val fields = listOf<JsonElement>(JsonPrimitive(0)) +
            listOf("pubkey", "created_at", "kind", "tags", "content").map { event[it]!! }
        return MessageDigest.getInstance("SHA-256").digest(JsonArray(fields).toString().toByteArray())
    }

    // NIP-04 with the wallet service key; the AES key is the x coordinate of the ECDH point.
    private fun nip04(mode: Int, text: String, peerX: ByteArray): String {
        val curve = SECNamedCurves.getByName("secp256k1")
        val shared = curve.curve.decodePoint(byteArrayOf(2) + peerX)
            .multiply(BigInteger(1, walletSecret)).normalize().affineXCoord.encoded
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val b64 = Base64.getEncoder()
        if (mode == Cipher.ENCRYPT_MODE) {
            val iv = ByteArray(16).also { random.nextBytes(it) }
            cipher.init(mode, SecretKeySpec(shared, "AES"), IvParameterSpec(iv))
            return b64.encodeToString(cipher.doFinal(text.toByteArray())) + "?iv=" + b64.encodeToString(iv)
        }
        val (body, iv) = text.split("?iv=")
        cipher.init(mode, SecretKeySpec(shared, "AES"), IvParameterSpec(Base64.getDecoder().decode(iv)))
        return String(cipher.doFinal(Base64.getDecoder().decode(body)))
    }

    private fun JsonObject.str(key: String) = this[key]!!.jsonPrimitive.content
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02x".format(it) }
    private fun unhex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
}
