package app.network

import app.settings.Endpoints

/** The servers the chain-state source chains are built over, each as (base URL, name). */
object NetworkModule {
    /** Esplora servers tried for the chain tip, before mempool.space, when no Esplora override is set. */
    val defaultEsploraSources: List<Pair<String, String>> = listOf("https://blockstream.info/api/" to "blockstream.info")

    /** The mempool API: the user's override when set (already in [Endpoints.mempoolBaseUrl]), else mempool.space. */
    fun mempoolSources(endpoints: Endpoints, override: String?): List<Pair<String, String>> =
        listOf(endpoints.mempoolBaseUrl to if (override != null) "mempool-custom" else "mempool.space")
}
