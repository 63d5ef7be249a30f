package app.settings

/**
 * Probe result: [host] presented a different certificate than expected. Its
 * details are carried so they can be shown.
 */
public data class CertChanged(
    val host: String,
    val fingerprintSha256: String,
    val subject: String,
) : ProbeResult()
