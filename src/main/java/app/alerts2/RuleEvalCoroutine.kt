package app.alerts2

import android.util.Log
import app.fetch.result.ChartHost
import app.fetch.result.ChartWithTime
import app.market.StackSnapshot
import app.metrics.LightningWallet
import app.metrics.Network
import app.metrics.NumericPayload

// Per-source evaluation steps run by the alert engine's collectors. Each step hands the
// latest value to [engine] and catches failures so one bad tick doesn't end collection.
internal class RuleEvalCoroutine(private val engine: AlertEvaluator) {

    // Price tick. Failures are dropped.
    suspend fun evalPrice(priceRaw: ChartHost<NumericPayload>) {
        try {
            // A state without a value (loading, unavailable) has nothing to evaluate.
            engine.checkPrice(priceRaw.value ?: return)
        } catch (_: Throwable) {
        }
    }

    // Chain tick. Failures are dropped.
    suspend fun evalNetwork(networkRaw: ChartHost<Network>) {
        try {
            engine.checkNetwork(networkRaw.value ?: return)
        } catch (_: Throwable) {
        }
    }

    // Stack tick. Nothing to evaluate without a snapshot; failures are dropped.
    suspend fun evalStack(stackRaw: Pair<String, StackSnapshot>?) {
        if (stackRaw == null) return
        val (wk, snap) = stackRaw
        try {
            engine.checkStack(wk, snap)
        } catch (_: Throwable) {
        }
    }

    // LN wallet tick. Skips wallets whose balance hasn't changed since the last evaluation,
    // evaluates the rest and logs failures per wallet.
    suspend fun evalLightningWallets(walletsRaw: Map<String, ChartHost<LightningWallet>>) {
        for ((id, rawHost) in walletsRaw) {
            // Hosts that aren't ChartWithTime are skipped without evaluation, and so are null
            // values.
            val raw = rawHost as? ChartWithTime<LightningWallet> ?: continue
            val wallet = raw.value
            val prev = engine.lastBalances[id]
            // A wallet with no recorded balance is always evaluated.
            if (prev != null && prev.balanceSat == wallet.balanceSat) continue
            // The try sits inside the loop so one wallet's failure doesn't stop the rest.
            try {
                engine.checkLightning(id, wallet)
            } catch (e: Throwable) {
                Log.w("AlertEngine", "LN wallet tick eval failed: ${e.message}")
            }
        }
    }

    // Wallet watch sync. Failures are dropped.
    suspend fun evalWatches() {
        runCatching {
            engine.watchedWalletRepository.syncWatches()
        }
    }
}
