/*
 * Parse failure naming a descriptor kind, with a message that lists the accepted single-sig forms.
 */
package app.model

data class UnsupportedDescriptor(
    val kind: String,
) : ParseFailure("Unsupported descriptor: $kind. Cairn supports pkh / wpkh / sh(wpkh()) single-sig.")
