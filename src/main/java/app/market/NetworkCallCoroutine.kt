package app.market

import space.cairn.data.sources.network.MempoolFeesSource
import space.cairn.data.sources.network.MempoolStatsSource
import space.cairn.data.sources.network.HashrateSource
import space.cairn.data.sources.network.NetworkFetchStep

// The network call each source kind makes when a chain of sources is tried in turn.
internal suspend fun NetworkFetchStep.networkCall(): Any? = fetch()

/**
 * Each overload returns Any? so different source kinds fit one call shape; callers cast the
 * result.
 */
internal suspend fun MempoolFeesSource.networkCall(): Any? = getFees()

internal suspend fun HashrateSource.networkCall(): Any? = getHashrate()

internal suspend fun MempoolStatsSource.networkCall(): Any? = fetchStats()
