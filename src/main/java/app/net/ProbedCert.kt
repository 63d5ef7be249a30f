/*
 * Leaf certificate details returned by probeCert; the expiry is in epoch milliseconds.
 */
package app.net

data class ProbedCert(
    val fingerprintSha256: String,
    val subject: String,
    val notAfterEpochMs: Long,
)
