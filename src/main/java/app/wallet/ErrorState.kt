/*
 * Parse outcome for a failed parse, holding the message text that the form shows.
 */
package app.wallet

data class Error(
	val message: String,
) : ParseState()
