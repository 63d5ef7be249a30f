package space.cairn.data.net

import kotlinx.serialization.Serializable

/**
 * User-trusted certificate fingerprint for a specific host.
 */
@Serializable
public data class PinnedCert(
    /** Host the certificate was trusted for. */
    val host: String,
    /** SHA-256 fingerprint of the certificate. */
    val fingerprintSha256: String,
    /** Human-readable subject / common name. */
    val subject: String = "",
    /** Wall-clock epoch millis when the user accepted this fingerprint. */
    val trustedAtEpochMs: Long = 0L,
)
