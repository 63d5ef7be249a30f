/*
 * Groups seven base URL strings, one per service, as a single immutable value.
 */
package app.settings

data class Endpoints(
    val mempoolBaseUrl: String,
    val esploraBaseUrl: String,
    val brkBaseUrl: String,
    val fredBaseUrl: String,
    val apiNinjasBaseUrl: String,
    val oneMlBaseUrl: String,
    val ambossBaseUrl: String,
)
