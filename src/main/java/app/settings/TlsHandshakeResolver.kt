package app.settings

import app.net.CertPinStore
import app.net.ProbeConfig
import app.net.probeCert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import javax.net.ssl.SSLException

class TlsHandshakeResolver(
    private val client: OkHttpClient,
    private val prober: ProbeConfig,
    private val tofuStore: CertPinStore,
) {
    /**
     * "Test connection" for an endpoint: [url] asked once through the app's client (system trust
     * first, then the pins). The HTTP code it answers with, or why it can't be reached; a
     * certificate the handshake refused is classified for trust on first use.
     */
    suspend fun test(url: String): ProbeResult = withContext(Dispatchers.IO) {
        val parsed = normalizeUrl(url)?.toHttpUrlOrNull() ?: return@withContext ProbeResult.Failure("Not a URL: $url")
        try {
            client.newCall(Request.Builder().url(parsed).get().build()).execute().use { ProbeOk(it.code) }
        } catch (e: SSLException) {
            classifyHandshake(parsed.host, parsed.port, true, e)
        } catch (e: IOException) {
            ProbeResult.Failure(e.localizedMessage ?: e.javaClass.simpleName)
        }
    }

    suspend fun classifyHandshake(
        host: String,
        port: Int,
        trustOnFirstUse: Boolean,
        error: SSLException,
    ): ProbeResult {
        // Without trust-on-first-use, or for an exempt host, the handshake error is reported
        // unchanged and no probe is made.
        if (!trustOnFirstUse || CertPinStore.isExemptHost(host)) {
            return ProbeResult.Failure("TLS handshake failed: ${error.localizedMessage ?: "unknown reason"}")
        }
        // If the probe fails, the result is the same plain handshake failure.
        val probed = prober.probeCert(host, port)
            ?: return ProbeResult.Failure("TLS handshake failed: ${error.localizedMessage ?: "unknown reason"}")
        val subjectCn = probed.subject
        val fingerprint = probed.fingerprintSha256
        val storedPins = tofuStore.getPinsFor(host)
        return when {
            // The probed certificate is already pinned, so report the original handshake error.
            fingerprint in storedPins -> ProbeResult.Failure("TLS handshake failed: ${error.localizedMessage ?: "unknown reason"}")
            // Pins exist but none match, so the certificate differs from the one trusted before.
            storedPins.isNotEmpty() -> ProbeResult.CertChanged(host, fingerprint, subjectCn)
            else -> ProbeResult.UntrustedCert(host, fingerprint, subjectCn)
        }
    }
}
