/*
 * Parse failure for a bad address, carrying the detail in its message.
 */
package app.model

data class InvalidAddress(
    val detail: String,
) : ParseFailure("Not a valid Bitcoin address: $detail")
