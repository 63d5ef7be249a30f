/*
 * A cache result that wraps one watch address, with a shortened string form.
 */
package app.model

data class WatchAddressEntry(
    val address: WatchAddress,
) : CacheKeyResult {
    override fun toString(): String = "Address(address=$address)"
}
