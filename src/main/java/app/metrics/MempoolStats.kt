package app.metrics

import kotlin.math.ceil

/** Mempool load. [sizeVMB] divided into ~1 vMB blocks gives the rough block-equivalent backlog. */
data class MempoolStats(
    val sizeVMB: Double,
    val txCount: Long,
    val totalFeeBtc: Double,
    /** Upcoming blocks projected from the pending mempool, next block first. */
    val projectedBlocks: List<ProjectedBlock>
) {
    /** Rough number of block-equivalents of pending transactions (1 vMB ≈ one full block). */
    val blockCount: Int get() = if (sizeVMB <= 0.0) 0 else ceil(sizeVMB).toInt()
}
