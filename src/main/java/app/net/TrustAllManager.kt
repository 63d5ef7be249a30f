/*
 * Accepts every chain without checks and lists no issuers; probeCert uses it to read certificates
 * before pinning.
 */
package app.net

import java.security.cert.X509Certificate

import javax.net.ssl.X509TrustManager

class TrustAllManager : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun getAcceptedIssuers(): Array<X509Certificate> = emptyArray()
}
