package app.model

/**
 * Balances are in satoshis; events is untyped, so readers must cast elements.
 */
data class WalletAggregate(
    val events: List<*>,
    val confirmedBalanceSat: Long,
    val unconfirmedBalanceSat: Long,
    val utxoCount: Int,
    val historyComplete: Boolean
) {
    /** The balance with the unconfirmed part: what the wallet holds now. */
    val sats: Long get() = confirmedBalanceSat + unconfirmedBalanceSat
}
