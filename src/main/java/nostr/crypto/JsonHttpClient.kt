package nostr.crypto

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

// One NIP-01 round trip with a relay over a WebSocket: subscribe, publish, wait for the reply, close.
class JsonHttpClient(
    private val okHttp: OkHttpClient,
    private val json: Json,
) {

    /**
     * Subscribes with [filter] as [subId], publishes [event] (both JSON objects) and returns the
     * first event the relay delivers to the subscription, as JSON. Null when the relay rejects
     * the event, closes the subscription or the connection fails; the caller bounds the wait.
     */
    suspend fun roundTrip(relayUrl: String, subId: String, filter: String, event: String): String? =
        suspendCancellableCoroutine { cont ->
            val sub = JsonPrimitive(subId).toString()
            val listener = object : WebSocketListener() {
                fun finish(webSocket: WebSocket, reply: String?) {
                    webSocket.send("""["CLOSE",$sub]""")
                    webSocket.close(1000, null)
                    if (cont.isActive) cont.resume(reply)
                }

                override fun onOpen(webSocket: WebSocket, response: Response) {
                    webSocket.send("""["REQ",$sub,$filter]""")
                    webSocket.send("""["EVENT",$event]""")
                }

                override fun onMessage(webSocket: WebSocket, text: String) {
                    val message = runCatching { json.parseToJsonElement(text).jsonArray }.getOrNull() ?: return
                    val type = message.getOrNull(0)?.jsonPrimitive?.contentOrNull
                    val forUs = message.getOrNull(1)?.jsonPrimitive?.contentOrNull == subId
                    when {
                        type == "EVENT" && forUs && message.size > 2 -> finish(webSocket, message[2].toString())
                        type == "CLOSED" && forUs -> finish(webSocket, null)
                        // ["OK", event id, false, reason]: the relay refused the request.
                        type == "OK" && message.getOrNull(2)?.jsonPrimitive?.booleanOrNull == false ->
                            finish(webSocket, null)
                    }
                }

                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                    webSocket.close(1000, null)
                    if (cont.isActive) cont.resume(null)
                }

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    if (cont.isActive) cont.resume(null)
                }
            }
            val socket = okHttp.newWebSocket(Request.Builder().url(relayUrl).build(), listener)
            cont.invokeOnCancellation { socket.cancel() }
        }
}
