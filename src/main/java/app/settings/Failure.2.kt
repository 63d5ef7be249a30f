package app.settings

/** Probe failure carrying a message for the user. */
public data class Failure(val message: String) : ProbeResult()
