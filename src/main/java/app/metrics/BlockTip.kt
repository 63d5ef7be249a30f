package app.metrics

import java.time.Instant

/** The chain tip; [time] is null when the block itself could not be fetched. */
data class BlockTip(
    val height: Long,
    val hash: String,
    val time: Instant?,
)
