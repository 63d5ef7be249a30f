package app.flow

/**
 * Status message; [error] marks it as an error.
 */
public data class Status(val text: String, val error: Boolean)
