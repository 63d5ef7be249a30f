package app.alerts2

import app.metrics.FiatCurrency
import java.time.Duration
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

// Long-running jobs started alongside the alert engine: collectors that feed each source's
// values into the matching [RuleEvalCoroutine] step, plus the cache cleanup.
internal class AlertMaintenanceCoroutine(private val engine: AlertEvaluator) {

    private val ruleEval = RuleEvalCoroutine(engine)

    // Evaluate price rules on every price update, in each currency a rule can name.
    suspend fun observePrices() = coroutineScope {
        for (fiat in FiatCurrency.entries) {
            launch { engine.priceRepository.observePrice(fiat).collectLatest { ruleEval.evalPrice(it) } }
        }
    }

    // Evaluate lightning wallet rules on every wallet state update.
    suspend fun observeLightning() {
        // collectLatest cancels a still-running evaluation when a newer state arrives, so only the
        // latest state is sure to finish.
        engine.lightningWalletRepository.observeState().collectLatest { ruleEval.evalLightningWallets(it) }
    }

    // Evaluate chain rules on every chain update.
    suspend fun observeChain() {
        engine.networkRepository.observeChain().collectLatest { ruleEval.evalNetwork(it) }
    }

    // Map each stack state to the wallet/snapshot pair to evaluate, then evaluate it.
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend fun observeStacks() {
        // StateFlow conflates states, and flatMapLatest drops the snapshots of the previous stack list
        // when a newer one comes, so intermediate stacks may go unevaluated.
        engine.stackRepository.store.state.asStateFlow()
            .flatMapLatest { engine.stackTrigger(it) }
            .collectLatest { ruleEval.evalStack(it) }
    }

    // Delete alert fires older than seven days.
    suspend fun pruneOldCache() {
        // Seven days is 604,800,000 ms, so a clock at 1,000,000,000 gives a cutoff of 395,200,000.
        val cutoff = engine.clock.millis() - Duration.ofDays(7).toMillis()
        engine.alertRepo.deleteFiresBefore(cutoff)
    }
}
