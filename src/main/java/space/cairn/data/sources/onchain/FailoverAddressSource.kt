/*
 * Wraps an ordered list of address sources behind the same interface. Each fetch method hands a
 * lambda to fetchWithFailover, which runs it on each source in turn and returns the first result
 * that does not throw. No state is kept between calls, so every request starts again from the
 * first source.
 */
package space.cairn.data.sources.onchain

import java.util.concurrent.CancellationException

/**
 * Tries each underlying [AddressSource] in order, returning the first
 * success. When every source fails, the last failure is rethrown.
 */
class FailoverAddressSource(private val sources: List<AddressSource>) : AddressSource {

    init {
        // The loop below therefore always runs at least once.
        require(sources.isNotEmpty()) { "FailoverAddressSource needs at least one source" }
    }

    override fun getName(): String = "failover[" + sources.joinToString(",") { it.name } + "]"

    override suspend fun fetchAddress(address: String): AddressSummary =
        fetchWithFailover("summary") { it.fetchAddress(address) }

    override suspend fun fetchUtxos(address: String): List<Utxo> =
        fetchWithFailover("utxos") { it.fetchUtxos(address) }

    override suspend fun fetchTxs(address: String): List<RawTx> =
        fetchWithFailover("recentTxs") { it.fetchTxs(address) }

    override suspend fun fetchChainTxs(address: String): List<RawTx> =
        fetchWithFailover("allTxs") { it.fetchChainTxs(address) }

    /** [operation] names the request being made. */
    suspend fun <T> fetchWithFailover(operation: String, block: suspend (AddressSource) -> T): T {
        var lastError: Throwable? = null
        for (s in sources) {
            try {
                return block(s)
            } catch (e: CancellationException) {
                // Cancellation is rethrown at once rather than treated as a source failure, so a
                // cancelled coroutine stops instead of trying the next source.
                throw e
            } catch (t: Throwable) {
                // Only the latest failure is kept: if sources A and B both fail, the caller sees
                // B's error.
                lastError = t
            }
        }
        throw lastError ?: IllegalStateException("No address sources")
    }
}
