/*
 * An output's value in satoshis and its receiving address, if any.
 */
package space.cairn.data.sources.onchain

data class TxOutput(
    val address: String?,
    val valueSat: Long,
)
