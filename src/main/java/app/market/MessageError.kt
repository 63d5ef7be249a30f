package app.market

/**
 * FetchError variant that carries only a message string.
 */
internal data class Error(val message: String) : FetchError
