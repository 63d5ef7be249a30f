package app.flow

/**
 * Status message; [isError] marks it as an error.
 */
public data class Status(val message: String, val isError: Boolean)
