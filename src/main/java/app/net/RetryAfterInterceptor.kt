/*
 * Answers requests to a host in cooldown with a local 429, without touching the network. A real
 * 429 or 503 passes its Retry-After to the limiter, and a success clears the host.
 */
package app.net

import kotlin.math.max
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RetryAfterInterceptor(
    private val limiter: HostCooldownLimiter
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val req = chain.request()
        val host = req.url.host

        val remaining = limiter.remainingCooldownMs(host)
        if (remaining > 0) {
            // The header is rounded down to whole seconds but is at least 1: 1500 ms gives "1",
            // and 400 ms also gives "1".
            return Response.Builder()
                .request(req)
                .protocol(Protocol.HTTP_1_1)
                .code(429)
                .message("Cairn: host in cooldown for ${remaining}ms")
                .header("Retry-After", max(1L, remaining / 1000).toString())
                .body("".toResponseBody(null))
                .build()
        }

        val resp = chain.proceed(req)

        if (resp.code == 429 || resp.code == 503) {
            val hdr = resp.header("Retry-After")?.trim()
            // Only a numeric value is read: "30" becomes 30000 ms, "-5" becomes 0, and a missing
            // or date value passes null.
            val secs = hdr?.toLongOrNull()
            val ms = secs?.let { max(0L, it) * 1000L }
            limiter.updateFromRetryAfterMs(host, ms)
            return resp
        }

        if (resp.isSuccessful) {
            if (limiter.has(host)) limiter.clear(host)
        }

        return resp
    }
}
