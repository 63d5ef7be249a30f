package app.metrics

import java.time.Instant

/** One Lightning transaction. */
data class LnTransaction(
    val direction: TransferDirection,
    val amountSat: Long,
    val feesSat: Long,
    val description: String?,
    val settledAt: Instant?,
    val createdAt: Instant
)
