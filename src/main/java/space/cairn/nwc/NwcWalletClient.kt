/*
 * Talks to a wallet over Nostr Wallet Connect. Each public call builds a method/params request,
 * and sendRequest signs it as a kind 23194 event, sends it through JsonHttpClient with a filter
 * for the matching kind 23195 reply, then decrypts and unwraps that reply. Relays from the
 * connection are tried one at a time until one answers. Amounts arrive in millisats and are cut
 * down to whole sats, and every failure surfaces as NwcException with a short message.
 */
package space.cairn.nwc

import android.util.Base64
import app.metrics.LnTransaction
import app.metrics.TransferDirection
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import nostr.crypto.JsonHttpClient
import nostr.crypto.NostrCrypto
import space.cairn.domain.lightning.NwcConnection
import java.time.Instant

// NIP-47 Nostr Wallet Connect client.
class NwcWalletClient(
    private val relay: JsonHttpClient,
    private val json: Json,
) {

    // Wallet balance in sats; the wallet reports millisats.
    suspend fun getBalance(connection: NwcConnection): Long {
        val params = JsonObject(emptyMap())
        val result = sendRequest(connection, "get_balance", params)
        val msat = result["balance"]?.jsonPrimitive?.long ?: 0L
        // Integer division truncates, so 1_999 msat gives 1 sat. The clamp turns a negative
        // reported balance into 0.
        return (msat / 1000L).coerceIn(0L, 2_100_000_000_000_000L)
    }

    // Up to [limit] paid transactions as domain LnTransaction rows; entries that fail to parse are skipped.
    suspend fun listTransactions(connection: NwcConnection, limit: Int): List<LnTransaction> {
        // Asks the wallet for at most limit entries and excludes unpaid ones.
        val params = JsonObject(mapOf("limit" to JsonPrimitive(limit), "unpaid" to JsonPrimitive(false)))
        val result = sendRequest(connection, "list_transactions", params)
        // A missing or non-array "transactions" field yields an empty list rather than an error.
        val txs = result["transactions"] as? JsonArray ?: return emptyList()
        // take(limit) caps the list even if the wallet sends more than asked.
        return txs.take(limit).mapNotNull { runCatching { parseTransaction(it.jsonObject) }.getOrNull() }
    }

    private suspend fun sendRequest(
        connection: NwcConnection,
        method: String,
        params: JsonObject,
    ): JsonObject {
        val clientPrivate = NwcHelpers.hexToBytes(connection.secretHex)
        val walletPubX = NwcHelpers.hexToBytes(connection.walletPubkeyHex)
        // The client's public key is derived from the connection secret, so no separate key is
        // stored.
        val clientPubkey = NostrCrypto.publicKeyX(clientPrivate)
        val clientPubkeyHex = NwcHelpers.bytesToHex(clientPubkey)

        val content = JsonObject(mapOf("method" to JsonPrimitive(method), "params" to params)).toString()
        // Requests are always encrypted with NIP-04.
        val encrypted = NostrCrypto.encryptNip04(content, clientPrivate, walletPubX)
        val createdAt = Instant.now().epochSecond
        val tags = JsonArray(listOf(JsonArray(listOf(JsonPrimitive("p"), JsonPrimitive(connection.walletPubkeyHex)))))

        // The event id is the SHA-256 of this array. Its fields must match the event object below
        // exactly, or the id and signature will not verify.
        val serialized = JsonArray(listOf(
            JsonPrimitive(0),
            JsonPrimitive(clientPubkeyHex),
            JsonPrimitive(createdAt),
            JsonPrimitive(23194),
            tags,
            JsonPrimitive(encrypted),
        )).toString()
        val eventHash = NostrCrypto.sha256(serialized.toByteArray(Charsets.UTF_8))
        val eventId = NwcHelpers.bytesToHex(eventHash)
        val sig = NwcHelpers.bytesToHex(NostrCrypto.schnorrSign(eventHash, clientPrivate))

        val event = JsonObject(buildMap {
            put("id", JsonPrimitive(eventId))
            put("pubkey", JsonPrimitive(clientPubkeyHex))
            put("created_at", JsonPrimitive(createdAt))
            put("kind", JsonPrimitive(23194))
            put("tags", tags)
            put("content", JsonPrimitive(encrypted))
            put("sig", JsonPrimitive(sig))
        }).toString()

        // The subscription id reuses the first 16 hex characters of the event id, so each request
        // gets its own.
        val subId = "cairn-${eventId.take(16)}"
        // Subscription filter for the wallet's reply to this event.
        val filter = JsonObject(buildMap {
            put("kinds", JsonArray(listOf(23195).map { JsonPrimitive(it) }))
            put("authors", JsonArray(listOf(JsonPrimitive(connection.walletPubkeyHex))))
            // Matches only replies that tag this request's event id. A limit of 1 takes the first
            // one.
            put("#e", JsonArray(listOf(JsonPrimitive(eventId))))
            put("limit", JsonPrimitive(1))
        }).toString()

        // lastError keeps "no relays" only when connection.relays is empty.
        var lastError = "no relays"
        var relayResult: String? = null

        // Try each relay in turn, 15 s apiece, until one returns the wallet's reply.
        for (relayUrl in connection.relays) {
            // A timeout and a null from roundTrip are handled the same way. Exceptions from
            // roundTrip are not caught here and leave the loop.
            relayResult = withTimeoutOrNull(15_000L) {
                relay.roundTrip(relayUrl, subId, filter, event)
            }
            if (relayResult != null) break
            lastError = "relay timeout/failure"
        }

        val responseJson = relayResult ?: throw NwcException("Couldn't reach the wallet ($lastError).")
        val responseEl = json.parseToJsonElement(responseJson).jsonObject
        val responseContent = responseEl["content"]?.jsonPrimitive?.content
            ?: throw NwcException("Wallet reply had no content.")

        val decrypted = try {
            // NIP-04 ciphertext carries an "?iv=" part, and anything else is decrypted as NIP-44.
            // So the reply may use either scheme, even though the request is always NIP-04.
            if (responseContent.contains("?iv=")) {
                NostrCrypto.decryptNip04(responseContent, clientPrivate, walletPubX)
            } else {
                NostrCrypto.decryptNip44(responseContent, clientPrivate, walletPubX)
            }
        } catch (e: Throwable) {
            // Any Throwable from decryption is replaced by this message, and the cause is dropped.
            throw NwcException("Couldn't decrypt the wallet reply.")
        }

        // An "error" object wins over "result" when the reply has both.
        val resultEl = json.parseToJsonElement(decrypted).jsonObject
        (resultEl["error"] as? JsonObject)?.let { err ->
            val message = err["message"]?.jsonPrimitive?.content ?: "wallet error"
            val code = err["code"]?.jsonPrimitive?.content ?: ""
            // Method "get_balance", code "RATE_LIMITED" and message "slow down" give "Wallet
            // refused get_balance (RATE_LIMITED): slow down". An empty code leaves out the
            // parentheses.
            throw NwcException("Wallet refused $method${if (code.isNotEmpty()) " ($code)" else ""}: $message")
        }

        return resultEl["result"]?.jsonObject ?: throw NwcException("Wallet reply had no result.")
    }

    companion object {
        // Any "type" other than "incoming" counts as outgoing; millisat amounts become sats.
        private fun parseTransaction(obj: JsonObject): LnTransaction {
            val incoming = (obj["type"]?.jsonPrimitive?.content == "incoming")
            val amountMsat = obj["amount"]?.jsonPrimitive?.long ?: 0L
            val feesMsat = obj["fees_paid"]?.jsonPrimitive?.long ?: 0L
            // Non-numeric timestamps become null instead of failing. A non-numeric amount or fee
            // throws, so that entry is skipped by the caller.
            val settledAt = obj["settled_at"]?.jsonPrimitive?.let { runCatching { it.long }.getOrNull() }
            val createdAt = obj["created_at"]?.jsonPrimitive?.let { runCatching { it.long }.getOrNull() }
            val amountSat = (amountMsat / 1000L)
            val feesSat = (feesMsat / 1000L)
            // A blank description or the literal text "null" becomes null. Longer text is cut to
            // 280 characters.
            val description = obj["description"]?.jsonPrimitive?.content
                ?.takeIf { it.isNotBlank() && it != "null" }
                ?.take(280)

            // A missing created_at falls back to the current time, so createdAt is never null.
            return LnTransaction(
                direction = if (incoming) TransferDirection.INCOMING else TransferDirection.OUTGOING,
                amountSat = amountSat,
                feesSat = feesSat,
                description = description,
                settledAt = settledAt?.let { Instant.ofEpochSecond(it) },
                createdAt = Instant.ofEpochSecond(createdAt ?: Instant.now().epochSecond),
            )
        }
    }
}
