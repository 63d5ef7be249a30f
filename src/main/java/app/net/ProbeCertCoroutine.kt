/*
 * Opens a TCP connection to host and port, through the configured proxy when there is one. It
 * completes a TLS handshake that accepts any chain and returns the leaf's SHA-256 hex, subject and
 * expiry. Any failure, including timeouts, returns null.
 */
package app.net

import java.net.InetSocketAddress
import java.net.Socket
import java.security.MessageDigest
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

suspend fun ProbeConfig.probeCert(host: String, port: Int): ProbedCert? = try {
        val tm = TrustAllManager()
        // Accepting every chain lets certificates that normal validation rejects still be read.
        val ctx = SSLContext.getInstance("TLS").apply { init(null, arrayOf(tm), null) }
        val factory = ctx.socketFactory

        val proxyType = proxyStore.load().toProxy()

        val socket = if (proxyType != null) Socket(proxyType) else Socket()
        // With a proxy, the address stays unresolved so that the proxy does the name lookup.
        val addr = if (proxyType != null) InetSocketAddress.createUnresolved(host, port)
        else InetSocketAddress(host, port)

        socket.use { raw ->
            raw.connect(addr, 10_000)
            (factory.createSocket(raw, host, port, true) as SSLSocket).use { sock ->
                sock.soTimeout = 10_000
                sock.startHandshake()
                val cert = sock.session.peerCertificates.first() as X509Certificate
                val fpBytes = MessageDigest.getInstance("SHA-256").digest(cert.encoded)
                // Uses the same lower-case hex form as sha256Hex, so the result compares directly
                // with stored pins.
                val fp = fpBytes.joinToString("") { "%02x".format(it) }
                ProbedCert(
                    fingerprintSha256 = fp,
                    subject = cert.subjectX500Principal.name,
                    notAfterEpochMs = cert.notAfter.time
                )
            }
        }
    } catch (_: Throwable) {
        null
    }
