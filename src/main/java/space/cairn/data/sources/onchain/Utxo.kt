package space.cairn.data.sources.onchain

/** A single unspent output controlled by the queried address. */
data class Utxo(
    val txid: String,
    val vout: Int,
    val valueSat: Long,
    val confirmed: Boolean,
    val blockHeight: Long?,
)
