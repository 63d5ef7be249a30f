package app.metrics

import java.time.Instant

/** Lightning Network capacity, channel and node counts. */
data class LightningNetwork(
    val capacityBtc: Double,
    val channels: Long,
    val nodes: Long,
    val torNodeShare: Double?,
    val fetchedAt: Instant
)
