package space.cairn.data.sources.onchain

/** A single input. The spent output is identified by [prevTxid]:[prevVout]. */
data class TxInput(
    val prevTxid: String?,
    val prevVout: Int?,
    /** Address owning the spent output, if known. */
    val prevAddress: String?,
    val prevValueSat: Long,
)
