/*
 * Checks two network layers. One is a trust manager that accepts a certificate the platform
 * refuses only when that certificate's SHA-256 fingerprint is pinned. The other is an OkHttp
 * interceptor that holds a host back after a 429 with Retry-After. The pin test makes a real
 * self-signed certificate with keytool and wraps the system trust manager with the pin store, then
 * checks that certificate as pins are added and removed. The cooldown test counts the requests
 * that reach a fake server interceptor, so an answer given locally shows as an unchanged count.
 */
package app.net

import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.time.Clock
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509ExtendedTrustManager
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NetStackTest {
    /** A self-signed leaf made with the JDK's keytool, as a self-hosted node would present. */
    private fun selfSignedCert(): X509Certificate {
        val file = File(Files.createTempDirectory("tofu").toFile(), "node.p12")
        // The test needs a JDK whose java.home holds bin/keytool.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        // This makes an EC P-256 key pair valid for two days in a PKCS12 store. Its output is
        // discarded, so only the exit code checked below shows failure.
        val exit = ProcessBuilder(keytool, "-genkeypair", "-alias", "node", "-keyalg", "EC", "-groupname", "secp256r1",
            "-dname", "CN=node.local", "-validity", "2", "-keystore", file.path, "-storetype", "PKCS12",
            "-storepass", "changeit", "-keypass", "changeit", "-noprompt").redirectErrorStream(true)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor()
        assertEquals(0, exit)
        val store = KeyStore.getInstance("PKCS12").apply { file.inputStream().use { load(it, "changeit".toCharArray()) } }
        return store.getCertificate("node") as X509Certificate
    }

    @Test
    fun unpinnedSelfSignedLeafIsRefusedAndPinnedOneAccepted() = runBlocking {
        val pins = CertPinStore(RuntimeEnvironment.getApplication(), Json, Clock.systemUTC())
        // init with a null KeyStore loads the platform's default trust anchors; single() fails the
        // test unless exactly one extended trust manager comes back.
        val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }.trustManagers.filterIsInstance<X509ExtendedTrustManager>().single()
        val trust = PinningTrustManager(system, pins)
        val chain = arrayOf(selfSignedCert())
        // The fingerprint is the hex SHA-256 of the DER-encoded certificate, the form the pin
        // store is given below.
        val fingerprint = chain[0].encoded.sha256Hex()

        val refused = runCatching { trust.checkServerTrusted(chain, "ECDHE_ECDSA") }.exceptionOrNull()
        assertTrue(refused is CertificateException)
        // pin reports false for mempool.space, yet accepts the same fingerprint for node.local on
        // the next line.
        assertFalse(pins.pin("mempool.space", fingerprint, "CN=node.local"))
        assertTrue(pins.pin("node.local", fingerprint, "CN=node.local"))
        // Without an engine the check has no host, and the pin saved under node.local is enough
        // for it to pass.
        trust.checkServerTrusted(chain, "ECDHE_ECDSA")
        // During a handshake the pin counts only for the host it was saved for.
        fun engine(host: String) = SSLContext.getDefault().createSSLEngine(host, 443)
        trust.checkServerTrusted(chain, "ECDHE_ECDSA", engine("node.local"))
        assertTrue(runCatching { trust.checkServerTrusted(chain, "ECDHE_ECDSA", engine("other.local")) }.exceptionOrNull() is CertificateException)
        // A second store built on the same context sees the pin, so pins outlive the instance that
        // wrote them.
        assertEquals(setOf(fingerprint), CertPinStore(RuntimeEnvironment.getApplication(), Json, Clock.systemUTC()).getPinsFor("node.local"))

        pins.unpin("node.local", fingerprint)
        // After unpinning, the hostless check fails again, as it did before the pin.
        assertTrue(runCatching { trust.checkServerTrusted(chain, "ECDHE_ECDSA") }.exceptionOrNull() is CertificateException)
    }

    /** A 429 with Retry-After starts the host's cooldown; calls are answered locally until it ends. */
    @Test
    fun retryAfterCooldown() {
        var served = 0
        // RetryAfterInterceptor is added first, so it sees each request before the counting server
        // interceptor. Only the first served response is a 429, and it carries a one-second
        // Retry-After.
        val client = OkHttpClient.Builder()
            .addInterceptor(RetryAfterInterceptor(HostCooldownLimiter()))
            .addInterceptor { chain ->
                served++
                Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(if (served == 1) 429 else 200).message("server")
                    .apply { if (served == 1) header("Retry-After", "1") }
                    .body("".toResponseBody(null)).build()
            }.build()
        fun call(host: String) = client.newCall(Request.Builder().url("https://$host/api").build()).execute().use { it.code to it.header("Retry-After") }

        assertEquals(429 to "1", call("node.local"))
        // The repeat call gets the same 429 and header without reaching the server, so served
        // stays at 1.
        assertEquals(429 to "1", call("node.local"))
        assertEquals(1, served)
        // The cooldown is per host: other.local still reaches the server.
        assertEquals(200 to null, call("other.local"))
        // 1.1 s is just past the one-second Retry-After.
        Thread.sleep(1_100)
        assertEquals(200 to null, call("node.local"))
        assertEquals(3, served)
    }
}
