package app.metrics

import java.time.Instant

/** Protocol-level Bitcoin network state. */
data class Network(
    val blockTip: BlockTip?,
    val fees: FeeEstimates?,
    val mempool: MempoolStats?,
    val hashrateHs: Double?,
    val fetchedAt: Instant
) {
    /** Countdown to the next 210,000-block reward halving, or null until the block height is known. */
    val nextHalving: HalvingCountdown? get() = blockTip?.height?.let { height ->
        val next = (height / 210_000L + 1) * 210_000L
        // At exactly a halving height, blocksLeft is 210,000, not zero. For example, height
        // 840,500 gives next 1,050,000, 209,500 blocks left and 1,455 days.
        val blocksLeft = next - height
        // Bitcoin targets one block every ten minutes → 1,440 blocks/day; round up to whole days.
        HalvingCountdown(height, next, blocksLeft, (blocksLeft * 10 + 1439) / 1440)
    }

    /** Fee estimate: the next block's median projected fee, else the fastest fee tier. */
    val feeEstimate: Double? get() = mempool?.projectedBlocks?.firstOrNull()?.medianFeeSatVb
        ?: fees?.fastestSatVb?.toDouble()
}
