/*
 * Runs one proxy check off the main thread: it builds a short-lived OkHttp client over the proxy
 * from ProxySettings.toProxy, asks the Tor check endpoint for its JSON and maps the reply to an
 * ExitNodeState. A null proxy gives Failure without any network call. A non-2xx status or any
 * thrown error also gives Failure. A body without IsTor true gives IdleSyncState, and a Tor exit
 * gives TorExit with the reported IP. The finally block tears the client down whatever the
 * outcome.
 */
package app.settings

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.time.Duration

/**
 * "Test connection" on the Tor page: one request to check.torproject.org through the proxy
 * [receiver] names, on a one-off client (the app's own client reads the proxy only once).
 */
class ProxyTester {
    suspend fun test(receiver: ProxySettings): ExitNodeState = withContext(Dispatchers.IO) {
        val proxy = (receiver as ProxySettings).toProxy()
        if (proxy == null) {
            Failure("Proxy is off \u2014 nothing to test.")
        } else {
            val client = OkHttpClient.Builder()
                .proxy(proxy)
                .connectTimeout(Duration.ofSeconds(30L))
                .readTimeout(Duration.ofSeconds(30L))
                .callTimeout(Duration.ofSeconds(45L))
                .build()
            try {
                val request = Request.Builder().url("https://check.torproject.org/api/ip").get().build()
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        Failure("HTTP ${response.code} from the check service.")
                    } else {
                        val body = response.body?.string() ?: ""
                        // Spaces are stripped first, so "IsTor": true with a space after the colon
                        // still matches.
                        if (body.replace(" ", "").contains("\"IsTor\":true")) {
                            TorExit(IP_PATTERN.find(body)?.groupValues?.get(1) ?: "unknown")
                        } else {
                            IdleSyncState.Instance
                        }
                    }
                }
            } catch (e: Throwable) {
                // Every throwable, including connect, read and call timeouts, ends up as this same
                // message.
                Failure("Couldn't get out through that proxy. Is Orbot installed and running?")
            } finally {
                // Release the one-off client's threads and pooled connections.
                client.dispatcher.executorService.shutdown()
                client.connectionPool.evictAll()
            }
        }
    }

    companion object {
        /**
         * Captures the quoted value after "IP", allowing spaces around the colon: "IP" : "x" gives
         * x; with no match the caller reports "unknown".
         */
        val IP_PATTERN = Regex("\"IP\"\\s*:\\s*\"([^\"]+)\"")
    }
}
