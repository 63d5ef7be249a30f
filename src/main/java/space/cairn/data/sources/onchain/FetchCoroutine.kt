package space.cairn.data.sources.onchain

// Fetches one resource for [key] from an on-chain source; [kind] selects which call is made.
class FetchCoroutine(
    private val key: String,
    private val kind: Int,
) : suspend (OnChainSource) -> Any? {
    /**
     * Kinds 0 to 2 pick a specific fetch; any other value, including negatives, calls
     * fetchChainTxs.
     */
    override suspend fun invoke(source: OnChainSource): Any? =
        when (kind) {
            0 -> source.fetchAddress(key)
            1 -> source.fetchUtxos(key)
            2 -> source.fetchTxs(key)
            else -> source.fetchChainTxs(key)
        }
}
