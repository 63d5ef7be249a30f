package app.sync

import androidx.datastore.preferences.core.edit
import app.market.AlertRepository
import app.market.WalletConnectService
import app.net.CertPinStore
import app.settings.EmailVerificationStore
import app.settings.EndpointOverridesReader
import app.settings.endpointStore
import kotlinx.coroutines.flow.first

/**
 * "Remove everything" (More): takes every wallet, alert and connection off this phone.
 */
class SyncCoordinator(
    private val wallets: WalletConnectService,
    private val alerts: AlertRepository,
    private val emailVerification: EmailVerificationStore,
    private val endpointOverrides: EndpointOverridesReader,
    private val certPins: CertPinStore,
) {
    suspend fun wipe() {
        // Each wallet goes with its watch settings and its own alerts; the other alerts follow.
        wallets.observeState().first().forEach { wallets.removeWallet(it) }
        alerts.observeRules().first().forEach { alerts.delete(it.id) }
        emailVerification.clear()
        endpointOverrides.context.endpointStore.edit { it.clear() }
        certPins.loadPins()
        certPins.pinsState.value.forEach { certPins.unpin(it.host, it.fingerprintSha256) }
    }
}
