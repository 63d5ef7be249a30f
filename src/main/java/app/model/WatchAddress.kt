/*
 * Pairs an address string with its script type.
 */
package app.model

data class WatchAddress(
    val address: String,
    val scriptType: ScriptType,
)
