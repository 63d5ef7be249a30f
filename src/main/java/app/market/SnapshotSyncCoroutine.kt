/*
 * Each sync tries a chain of sources for blocks, fees or mempool stats through mapEach and saves
 * any value it gets, cast to its model type.
 */
package app.market

import app.metrics.BlockTip
import app.metrics.FeeEstimates
import app.metrics.MempoolStats
import java.time.Instant

private suspend fun ChainDataRepository.syncBlocks(instant: Instant?) =
    mapEach("blocks", blocksChain.items) { it.networkCall() }.also {
        // A null instant throws here, but only when a value came back.
        it.value?.let { t -> saveBlocks(t as BlockTip, instant!!) }
    }

private suspend fun ChainDataRepository.syncFees(instant: Instant?) =
    mapEach("fees", feesChain.items) { it.networkCall() }.also {
        it.value?.let { fees -> saveFees(fees as FeeEstimates, instant!!) }
    }

private suspend fun ChainDataRepository.syncStats(instant: Instant?) =
    mapEach("stats", statsChain.items) { it.networkCall() }.also {
        it.value?.let { stats -> saveStats(stats as MempoolStats, instant!!) }
    }
