/*
 * Holds one activity list entry with a nullable title and a direction flag.
 */
package app.wallet

data class ActivityRow(val id: String, val title: String?, val sub: String, val amount: String, val incoming: Boolean)
