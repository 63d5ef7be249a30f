package space.cairn.data.sources.onchain

/**
 * A single Bitcoin transaction as observed by an [AddressSource].
 */
data class RawTx(
    val txid: String,
    /** True if the tx is in a confirmed block, false if still in mempool. */
    val confirmed: Boolean,
    /** Block height, or null. */
    val blockHeight: Long?,
    /** Block timestamp as epoch seconds, or null. */
    val blockTimeEpochSec: Long?,
    /** Inputs spent by this tx. */
    val inputs: List<TxInput>,
    /** Outputs of this tx. */
    val outputs: List<TxOutput>,
)
