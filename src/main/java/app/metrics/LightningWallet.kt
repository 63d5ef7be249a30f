package app.metrics

import java.time.Instant

/**
 * A connected Lightning wallet: its current [balanceSat] and its [transactions].
 */
data class LightningWallet(
    val connectionId: String,
    val name: String,
    val balanceSat: Long,
    val transactions: List<LnTransaction>,
    val fetchedAt: Instant
)
