package app.settings

/**
 * Override values, each a normalised URL or null when unset.
 */
public data class EndpointOverrides(
    val mempool: String?,
    val esplora: String?,
    val brk: String?,
    val fred: String?,
    val apiNinjas: String?,
    val oneMl: String?,
    val amboss: String?,
)
