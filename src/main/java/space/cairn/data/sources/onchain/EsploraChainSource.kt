/*
 * Adapts an Esplora HTTP API to AddressSource, with one Retrofit client built in the constructor
 * serving every fetch and mapping raw JSON models into AddressSummary, Utxo or RawTx. fetchAddress
 * validates each satoshi sum with checkedSatoshis before building the summary. fetchChainTxs walks
 * history pages keyed by the last confirmed txid and returns a capped list with unconfirmed
 * entries first, then newest first.
 */
package space.cairn.data.sources.onchain

import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Read-only Esplora chain source for a single address: address stats (chain + mempool), the UTXO list
 * and the transaction history.
 */
public class EsploraChainSource(
    executor: OkHttpClient,
    jsonCodec: Json,
    baseUrl: String,
    private val sourceName: String,
) : AddressSource {

    /**
     * The Retrofit proxy is created once per instance and reused by every fetch, so baseUrl must
     * meet Retrofit's rule of ending in a slash when it has a path.
     */
    private val api: EsploraApi = Retrofit.Builder().apply {
        client(executor)
        baseUrl(baseUrl)
        addConverterFactory(jsonCodec.asConverterFactory("application/json".toMediaType()))
    }.build().create(EsploraApi::class.java)

    override fun getName(): String = sourceName

    override suspend fun fetchAddress(address: String): AddressSummary {
        val body = api.getAddress(address)
        val chain = body.chainStats
        val mempool = body.mempoolStats
        val chainFunded = chain.fundedTxoSum
        // A negative or over-supply sum throws, failing the whole fetch instead of returning a
        // partial summary.
        checkedSatoshis("chain funded", chainFunded)
        val chainSpent = chain.spentTxoSum
        checkedSatoshis("chain spent", chainSpent)
        // A negative count becomes 0 rather than failing, unlike the sums.
        val txCount = chain.txCount.coerceAtLeast(0)
        val mempoolFunded = mempool.fundedTxoSum
        checkedSatoshis("mempool funded", mempoolFunded)
        val mempoolSpent = mempool.spentTxoSum
        checkedSatoshis("mempool spent", mempoolSpent)
        return AddressSummary(
            chainFunded,
            chainSpent,
            txCount,
            mempoolFunded,
            mempoolSpent,
        )
    }

    override suspend fun fetchUtxos(address: String): List<Utxo> =
        api.getUtxos(address).map {
            Utxo(
                txid = it.txid,
                vout = it.vout,
                valueSat = it.value,
                confirmed = it.status.confirmed,
                blockHeight = it.status.blockHeight,
            )
        }

    override suspend fun fetchTxs(address: String): List<RawTx> =
        api.getTxs(address).map { it.toTransaction() }

    /**
     * Pages back through the history, continuing after the last confirmed txid of each page until a
     * short or empty page, or the page / transaction caps are reached.
     */
    override suspend fun fetchChainTxs(address: String): List<RawTx> {
        val raw = ArrayList<RawEsploraTx>()
        var page = api.getTxs(address)
        raw += page
        // Only confirmed txs act as the paging cursor; if the first page holds only mempool txs,
        // lastConfirmed is null and no further page is requested.
        var lastConfirmed: String? = page.asSequence().filter { it.status.confirmed }.lastOrNull()?.txid
        var pageIndex = 1
        // pageIndex counts the first page, so at most 60 pages are fetched.
        while (lastConfirmed != null && pageIndex < MAX_CHAIN_PAGES && raw.size < MAX_CHAIN_TXS) {
            page = api.getChainTxs(address, lastConfirmed)
            if (page.isEmpty()) break
            raw += page
            pageIndex += 1
            lastConfirmed = page.asSequence().filter { it.status.confirmed }.lastOrNull()?.txid
            // A page shorter than 25 marks the end of history; it is checked after adding so those
            // txs are kept.
            if (page.size < ESPLORA_PAGE_SIZE) break
        }
        // Whole pages can overshoot the cap, e.g. 1,490 collected plus a 25-tx page gives 1,515,
        // trimmed back to the first 1,500.
        if (raw.size > MAX_CHAIN_TXS) raw.subList(MAX_CHAIN_TXS, raw.size).clear()
        // A null time or height becomes -Long.MAX_VALUE, so unconfirmed txs sort first, then later
        // time, then higher height, then txid ascending.
        return raw
            .map { it.toTransaction() }
            .sortedWith(
                compareBy<RawTx>(
                    { -(it.blockTimeEpochSec ?: Long.MAX_VALUE) },
                    { -(it.blockHeight ?: Long.MAX_VALUE) },
                    { it.txid },
                ),
            )
    }

    private companion object {
        const val ESPLORA_PAGE_SIZE = 25
        const val MAX_CHAIN_PAGES = 60
        const val MAX_CHAIN_TXS = 1_500
    }
}

/**
 * Throws IllegalStateException, naming the field through code, when sats falls outside the range.
 */
private fun checkedSatoshis(code: String, sats: Long) {
    // 2.1e15 sats are 21 million BTC
    check(sats in 0L..2_100_000_000_000_000L) {
        "implausible $code sat value: $sats"
    }
}
