// Stand-in for mempool.space's REST API (https://mempool.space/api/) and the Esplora API under it (its
// Esplora paths also for blockstream.info), for the tests and the start command (not app code). Blocks and
// transactions come from stubs/data/chain.json: txids and block hashes are computed with bitcoinj, a
// coinbase's value from the subsidy and its block's fees, and tip, fees, mempool, hashrate and the stats,
// UTXOs and history of any address from the transactions. Prices come from stubs/data/prices.csv.
package stubs

import java.io.File
import java.math.BigDecimal
import java.math.MathContext
import java.time.Instant
import kotlin.math.ceil
import kotlin.math.pow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.bitcoinj.core.Address
import org.bitcoinj.core.Block
import org.bitcoinj.core.Coin
import org.bitcoinj.core.Sha256Hash
import org.bitcoinj.core.Transaction
import org.bitcoinj.core.TransactionInput
import org.bitcoinj.core.TransactionOutPoint
import org.bitcoinj.core.Utils
import org.bitcoinj.params.MainNetParams
import org.bitcoinj.script.Script.ScriptType
import org.bitcoinj.script.ScriptBuilder

class Mempool(file: File, private val prices: Prices, start: Instant) {
    private val params = MainNetParams.get()

    private class Blk(val height: Long, val time: Long, val bits: Long) {
        val txs = ArrayList<Tx>()
        var hash = ""
        var prev: String? = null
        var merkle = ""
    }

    private class Tx(val n: Int, val height: Long?, val ins: List<IntArray>, val outs: List<Pair<String, Long?>>) {
        var values = LongArray(0)
        var fee = 0L
        var vsize = 0L
        var id = ""
        var block: Blk? = null
        val rate get() = fee.toDouble() / vsize
    }

    private val data = Json.parseToJsonElement(file.readText()).jsonObject
    private val blocks = data["blocks"]!!.jsonArray.map { e ->
        val b = e.jsonArray
        Blk(b[0].jsonPrimitive.long, start.epochSecond - b[1].jsonPrimitive.long * 60, b[2].jsonPrimitive.content.toLong(16))
    }
    private val txs = data["txs"]!!.jsonArray.mapIndexed { n, e ->
        val o = e.jsonObject
        Tx(
            n, o["h"]?.jsonPrimitive?.long,
            o["in"]?.jsonArray?.map { i -> intArrayOf(i.jsonArray[0].jsonPrimitive.int, i.jsonArray[1].jsonPrimitive.int) }.orEmpty(),
            o["out"]!!.jsonArray.map { p -> p.jsonArray[0].jsonPrimitive.content to p.jsonArray.getOrNull(1)?.jsonPrimitive?.long },
        )
    }
    private val spent = HashMap<Pair<Int, Int>, Tx>()
    private val memo = HashMap<Pair<Int, Int>, Long>()
    private val tip = blocks.maxBy { it.height }
    private val mempool get() = txs.filter { it.height == null }

    /** An output's value; a coinbase output without one gets the subsidy plus its block's fees. */
    private fun value(n: Int, vout: Int): Long = memo.getOrPut(n to vout) {
        val t = txs[n]
        t.outs[vout].second ?: ((5_000_000_000L shr (t.height!! / 210_000).toInt()) + txs.filter { it.height == t.height }.sumOf(::fee))
    }

    private fun fee(t: Tx): Long =
        if (t.ins.isEmpty()) 0 else t.ins.sumOf { value(it[0], it[1]) } - t.outs.indices.sumOf { value(t.n, it) }

    private fun owner(i: IntArray) = txs[i[0]].outs[i[1]].first

    /** Estimated virtual size of an input or output paying to [address] (a P2SH input as P2SH-P2WPKH). */
    private fun vbytes(address: String, input: Boolean): Double = when (Address.fromString(params, address).outputScriptType) {
        ScriptType.P2PKH -> if (input) 148.0 else 34.0
        ScriptType.P2SH -> if (input) 91.0 else 32.0
        ScriptType.P2WPKH -> if (input) 68.0 else 31.0
        ScriptType.P2TR -> if (input) 57.5 else 43.0
        else -> if (input) 104.5 else 43.0
    }

    init {
        val byHeight = blocks.associateBy { it.height }
        for (t in txs) {
            t.ins.forEach {
                val parent = txs[it[0]]
                require(parent.n < t.n && spent.put(it[0] to it[1], t) == null && (parent.height ?: Long.MAX_VALUE) <= (t.height ?: Long.MAX_VALUE)) { "tx ${t.n}: bad input" }
            }
            require(t.n == 0 || (txs[t.n - 1].height ?: Long.MAX_VALUE) <= (t.height ?: Long.MAX_VALUE)) { "tx ${t.n}: out of chain order" }
            t.values = LongArray(t.outs.size) { value(t.n, it) }
            t.fee = fee(t)
            require(t.fee >= 0) { "tx ${t.n} pays out more than it spends" }
            val segwit = t.ins.any { Address.fromString(params, owner(it)).outputScriptType != ScriptType.P2PKH }
            // A coinbase input counts as 45 vbytes.
            val ins = if (t.ins.isEmpty()) 45.0 else t.ins.sumOf { vbytes(owner(it), true) }
            t.vsize = ceil((if (segwit) 10.5 else 10.0) + ins + t.outs.sumOf { vbytes(it.first, false) }).toLong()
            t.block = t.height?.let { h -> byHeight[h] ?: error("no block $h") }?.also { it.txs += t }
        }
        val built = HashMap<Tx, Transaction>()
        for (t in txs) {
            val tx = Transaction(params)
            if (t.ins.isEmpty()) tx.addInput(TransactionInput(params, tx, ScriptBuilder().number(t.height!!).build().program))
            t.ins.forEach { tx.addInput(TransactionInput(params, tx, ByteArray(0), TransactionOutPoint(params, it[1].toLong(), Sha256Hash.wrap(txs[it[0]].id)))) }
            t.outs.forEachIndexed { v, (address, _) -> tx.addOutput(Coin.valueOf(t.values[v]), Address.fromString(params, address)) }
            t.id = tx.txId.toString()
            built[t] = tx
        }
        var prev: Blk? = null
        for (b in blocks.sortedBy { it.height }) {
            require(b.txs.firstOrNull()?.ins?.isEmpty() == true) { "block ${b.height} must start with its coinbase" }
            b.prev = prev?.takeIf { it.height == b.height - 1 }?.hash
            // Each block here is built with nonce 0 and no proof of work, so its hash does not
            // meet the target in its bits, unlike a real mainnet block, whose hash is at or below
            // that target; the version is also fixed at 0x20000000 for every block.
            val block = Block(params, 0x20000000, b.prev?.let(Sha256Hash::wrap) ?: Sha256Hash.ZERO_HASH, null, b.time, b.bits, 0, b.txs.map { built[it]!! })
            b.merkle = block.merkleRoot.toString()
            b.hash = block.hash.toString()
            prev = b
        }
    }

    private fun difficulty(bits: Long): Double =
        BigDecimal(Utils.decodeCompactBits(0x1d00ffffL)).divide(BigDecimal(Utils.decodeCompactBits(bits)), MathContext.DECIMAL64).toDouble()

    private fun status(t: Tx) = t.block?.let { mapOf("confirmed" to true, "block_height" to it.height, "block_hash" to it.hash, "block_time" to it.time) }
        ?: mapOf("confirmed" to false)

    private fun output(t: Tx, v: Int) = mapOf("scriptpubkey_address" to t.outs[v].first, "value" to t.values[v])

    /**
     * Every transaction is reported with version 2, locktime 0 and fixed sequences, and each
     * output with its address and value alone; the real Esplora API gives each transaction's own
     * version, locktime and sequences, plus fields such as scriptpubkey, scriptpubkey_type, size
     * and the inputs' scriptsig and witness.
     */
    private fun txJson(t: Tx) = mapOf(
        "txid" to t.id, "version" to 2, "locktime" to 0,
        "vin" to if (t.ins.isEmpty()) {
            listOf(mapOf("txid" to Sha256Hash.ZERO_HASH.toString(), "vout" to 4294967295L, "prevout" to null, "is_coinbase" to true, "sequence" to 4294967295L))
        } else {
            t.ins.map { mapOf("txid" to txs[it[0]].id, "vout" to it[1], "prevout" to output(txs[it[0]], it[1]), "is_coinbase" to false, "sequence" to 4294967293L) }
        },
        "vout" to t.outs.indices.map { output(t, it) },
        "weight" to t.vsize * 4, "fee" to t.fee, "status" to status(t),
    )

    /** Every tx paying to or spending from [address], newest first: the mempool's, then by height. */
    private fun history(address: String): List<Tx> {
        runCatching { Address.fromString(params, address) }.getOrNull() ?: fail("Invalid Bitcoin address")
        return txs.filter { t -> t.outs.any { it.first == address } || t.ins.any { owner(it) == address } }.reversed()
    }

    private fun stats(address: String, list: List<Tx>): Map<String, Long> {
        val funded = list.flatMap { t -> t.outs.indices.filter { t.outs[it].first == address }.map { t.values[it] } }
        val spends = list.flatMap { t -> t.ins.filter { owner(it) == address }.map { txs[it[0]].values[it[1]] } }
        return mapOf(
            "funded_txo_count" to funded.size.toLong(), "funded_txo_sum" to funded.sum(),
            "spent_txo_count" to spends.size.toLong(), "spent_txo_sum" to spends.sum(), "tx_count" to list.size.toLong(),
        )
    }

    private fun esplora(path: String, handle: (Req, List<String>) -> Reply) = Route(setOf("mempool.space", "blockstream.info"), "GET", "/api/$path", handle)

    private fun mempoolOnly(path: String, handle: (Req, List<String>) -> Reply) = Route(setOf("mempool.space"), "GET", "/api/$path", handle)

    val routes = listOf(
        esplora("blocks/tip/height") { _, _ -> text(tip.height) },
        esplora("blocks/tip/hash") { _, _ -> text(tip.hash) },
        esplora("block/([0-9a-f]{64})") { _, g ->
            val b = blocks.firstOrNull { it.hash == g[0] } ?: fail("Block not found", 404)
            json(
                mapOf(
                    "id" to b.hash, "height" to b.height, "version" to 0x20000000, "timestamp" to b.time, "tx_count" to b.txs.size,
                    "weight" to b.txs.sumOf { it.vsize * 4 } + 320, "merkle_root" to b.merkle, "previousblockhash" to b.prev,
                    "bits" to b.bits, "nonce" to 0, "difficulty" to difficulty(b.bits),
                ),
            )
        },
        esplora("mempool") { _, _ ->
            val m = mempool
            val histogram = m.groupBy { it.rate.toLong() }.toSortedMap(reverseOrder()).map { (rate, list) -> listOf(rate, list.sumOf { it.vsize }) }
            json(mapOf("count" to m.size, "vsize" to m.sumOf { it.vsize }, "total_fee" to m.sumOf { it.fee }, "fee_histogram" to histogram))
        },
        esplora("address/([^/]+)") { _, g ->
            val h = history(g[0])
            json(mapOf("address" to g[0], "chain_stats" to stats(g[0], h.filter { it.block != null }), "mempool_stats" to stats(g[0], h.filter { it.block == null })))
        },
        esplora("address/([^/]+)/utxo") { _, g ->
            json(history(g[0]).flatMap { t -> t.outs.indices.filter { t.outs[it].first == g[0] && (t.n to it) !in spent }.map { v -> mapOf("txid" to t.id, "vout" to v, "value" to t.values[v], "status" to status(t)) } })
        },
        // Esplora paging: up to 50 mempool txs and the first 25 confirmed ones; then 25 confirmed after the last seen.
        esplora("address/([^/]+)/txs") { _, g ->
            val h = history(g[0])
            json((h.filter { it.block == null }.take(50) + h.filter { it.block != null }.take(25)).map(::txJson))
        },
        esplora("address/([^/]+)/txs/chain(?:/([0-9a-f]{64}))?") { _, g ->
            val confirmed = history(g[0]).filter { it.block != null }
            json((if (g[1].isEmpty()) confirmed else confirmed.dropWhile { it.id != g[1] }.drop(1)).take(25).map(::txJson))
        },
        // Tiers from the mempool's fee rates, highest to lowest; the relay floor is 1 sat/vB.
        mempoolOnly("v1/fees/recommended") { _, _ ->
            val rates = mempool.map { it.rate }.sortedDescending()
            fun at(q: Double) = if (rates.isEmpty()) 1 else maxOf(1, ceil(rates[Math.round((rates.size - 1) * q).toInt()]).toInt())
            // The minimumFee is fixed at 1 sat/vB here, whatever the mempool holds, while the real
            // endpoint takes it from the node's current mempool minimum fee.
            json(mapOf("fastestFee" to at(0.0), "halfHourFee" to at(1 / 3.0), "hourFee" to at(2 / 3.0), "economyFee" to at(1.0), "minimumFee" to 1))
        },
        // The mempool by fee rate, cut into blocks of 1,000,000 vbytes.
        mempoolOnly("v1/fees/mempool-blocks") { _, _ ->
            val projected = ArrayList<MutableList<Tx>>()
            var used = 0L
            for (t in mempool.sortedByDescending { it.rate }) {
                if (projected.isEmpty() || used + t.vsize > 1_000_000) projected += ArrayList<Tx>().also { used = 0 }
                projected.last() += t
                used += t.vsize
            }
            json(
                projected.map { b ->
                    mapOf("blockVSize" to b.sumOf { it.vsize }, "nTx" to b.size, "totalFees" to b.sumOf { it.fee }, "medianFee" to b[b.size / 2].rate, "feeRange" to b.map { it.rate }.sorted())
                },
            )
        },
        // Hashes per second over the listed blocks of the last three days, counting every height between.
        mempoolOnly("v1/mining/hashrate/3d") { _, _ ->
            val recent = blocks.filter { it.time >= tip.time - 3 * 86_400 }.sortedBy { it.height }
            val rate = if (recent.size < 2) 0.0 else {
                recent.drop(1).map { difficulty(it.bits) }.average() * 2.0.pow(32) * (tip.height - recent[0].height) / (tip.time - recent[0].time)
            }
            json(mapOf("currentHashrate" to rate, "currentDifficulty" to difficulty(tip.bits)))
        },
        mempoolOnly("v1/prices") { _, _ -> json(mapOf("time" to prices.time) + prices.currencies.associateWith { Math.round(prices.latest(it)) }) },
        mempoolOnly("v1/historical-price") { r, _ ->
            val currencies = r.query["currency"]?.let { listOf(prices.check(it.uppercase())) } ?: prices.currencies
            json(
                mapOf(
                    "prices" to (0 until prices.size).map { i -> mapOf("time" to prices.time(i)) + currencies.associateWith { Math.round(prices.value(i, it)) } },
                    "exchangeRates" to prices.currencies.filter { it != "USD" }.associate { "USD$it" to prices.latest(it) / prices.latest("USD") },
                ),
            )
        },
    )
}
