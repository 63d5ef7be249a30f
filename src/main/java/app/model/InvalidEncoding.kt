/*
 * Parse failure for input that couldn't be decoded, with the detail in its message.
 */
package app.model

data class InvalidEncoding(
    val detail: String,
) : ParseFailure("Couldn't decode: $detail")
