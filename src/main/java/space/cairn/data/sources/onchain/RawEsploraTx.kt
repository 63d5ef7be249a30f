/*
 * Deserializes an Esplora transaction, with missing input or output lists read as empty, and maps
 * it onto the app's RawTx model.
 */
package space.cairn.data.sources.onchain

import kotlinx.serialization.Serializable

/** A full transaction as returned by Esplora. */
@Serializable
internal data class RawEsploraTx(
    val txid: String,
    val status: EsploraStatus,
    val vin: List<EsploraVin> = emptyList(),
    val vout: List<EsploraVout> = emptyList(),
) {
    /**
     * Confirmation, height and block time are copied flat from status; an input with no prevout
     * gets a null address and a value of 0 satoshis rather than failing.
     */
    fun toTransaction(): RawTx = RawTx(
        txid = txid,
        confirmed = status.confirmed,
        blockHeight = status.blockHeight,
        blockTimeEpochSec = status.blockTime,
        inputs = vin.map { vin -> TxInput(
            prevTxid = vin.txid,
            prevVout = vin.vout,
            prevAddress = vin.prevout?.address,
            prevValueSat = vin.prevout?.value ?: 0L,
        ) },
        outputs = vout.map { TxOutput(address = it.address, valueSat = it.value) },
    )
}
