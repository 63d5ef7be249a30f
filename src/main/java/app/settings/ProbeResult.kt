package app.settings

/** Outcome of testing an endpoint: [ProbeOk], a plain failure, or a certificate to decide on. */
abstract class ProbeResult {
    /** Probe failure carrying a message for the user. */
    public data class Failure(val message: String) : ProbeResult()

    /**
     * Probe result: [host] presented a different certificate than expected. Its
     * details are carried so they can be shown.
     */
    public data class CertChanged(
        val host: String,
        val fingerprintSha256: String,
        val subject: String,
    ) : ProbeResult()

    /** [host] presented a certificate no authority vouches for and none is pinned yet. */
    data class UntrustedCert(
        val host: String,
        val fingerprintSha256: String,
        val subject: String,
    ) : ProbeResult()
}
