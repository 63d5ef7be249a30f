/*
 * Accepts a hostname the delegate rejects only when the hostname is not exempt and the peer leaf's
 * SHA-256 hex is pinned for that exact hostname.
 */
package app.net

import java.security.cert.X509Certificate

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

class PinnedHostnameVerifier(
    private val pins: CertPinStore,
    private val delegate: HostnameVerifier
) : HostnameVerifier {

    override fun verify(hostname: String, session: SSLSession): Boolean {
        if (delegate.verify(hostname, session)) return true

        // A failure reading the peer certificates, an empty list or a non-X.509 leaf all give
        // false.
        val cert = runCatching { session.peerCertificates.firstOrNull() }.getOrNull() as? X509Certificate
            ?: return false

        val fp = cert.encoded.sha256Hex()
        // Exempt hosts are never accepted through a pin.
        return !CertPinStore.isExemptHost(hostname) && fp in pins.getPinsFor(hostname)
    }
}
