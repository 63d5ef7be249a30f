package app.net

import java.net.Socket
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLEngine
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509ExtendedTrustManager

/**
 * Client checks go straight to the delegate. A server chain the delegate rejects passes only if
 * its leaf is pinned.
 */
class PinningTrustManager(
    private val delegate: X509ExtendedTrustManager,
    private val pins: CertPinStore
) : X509ExtendedTrustManager() {

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        delegate.checkClientTrusted(chain, authType)
    }

    /**
     * The leaf is matched against the pins saved for [host]; without a host (the variant that has
     * no socket or engine), against every stored pin. An empty chain or no match rethrows the
     * delegate's error.
     */
    fun checkPinOrThrow(chain: Array<X509Certificate>, original: CertificateException, host: String? = null) {
        val leaf = chain.firstOrNull() ?: throw original
        val fp = leaf.encoded.sha256Hex()

        pins.loadPins()
        val pinned = fp in (host?.let { pins.getPinsFor(it) } ?: pins.pinsState.value.map { it.fingerprintSha256 })
        if (!pinned) throw original
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        try {
            delegate.checkServerTrusted(chain, authType)
        } catch (e: CertificateException) {
            checkPinOrThrow(chain, e)
        }
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> = delegate.acceptedIssuers

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket) {
        delegate.checkClientTrusted(chain, authType, socket)
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine) {
        delegate.checkClientTrusted(chain, authType, engine)
    }

    /**
     * The socket and engine variants use the same pin fallback, for the host being connected to.
     */
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, socket: Socket) {
        try {
            delegate.checkServerTrusted(chain, authType, socket)
        } catch (e: CertificateException) {
            checkPinOrThrow(chain, e, (socket as? SSLSocket)?.handshakeSession?.peerHost)
        }
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String, engine: SSLEngine) {
        try {
            delegate.checkServerTrusted(chain, authType, engine)
        } catch (e: CertificateException) {
            checkPinOrThrow(chain, e, engine.peerHost)
        }
    }
}
