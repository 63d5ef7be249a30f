/*
 * Holds one acquisition lot: its time, source transaction, original and still-unspent sat amounts,
 * and fiat cost per BTC.
 */
package app.model

import java.time.Instant

data class CostBasisLot(
    val acquiredAt: Instant,
    val sourceTxid: String,
    val originalSat: Long,
    val remainingSat: Long,
    val costBasisFiatPerBtc: Double,
) {
    /**
     * Same fields as the generated form, but labelled "Lot".
     */
    override fun toString(): String =
        "Lot(acquiredAt=$acquiredAt, sourceTxid=$sourceTxid, originalSat=$originalSat, " +
            "remainingSat=$remainingSat, costBasisFiatPerBtc=$costBasisFiatPerBtc)"
}
