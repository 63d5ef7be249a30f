/*
 * Adds, renames, removes and observes two kinds of watched wallets: on-chain stacks held by the
 * stack repository and NWC connections held in the NWC store. Each wallet also has watch settings
 * and alert rules, and this class keeps those in step with the wallet. addWallet sends input to
 * addConnection or to stack import based on its URI prefix. Both paths save watch settings and
 * then start a background refresh on the service's own scope. Alert rules are keyed by wallet id
 * plus ":change" or ":spend", and syncAlerts, removeWallet and restoreAlerts all depend on that
 * key shape.
 */
package app.market

import app.alerts2.Direction as AlertDirection
import arrow.core.Either.Left
import arrow.core.Either.Right
import java.time.Clock
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import space.cairn.domain.watch.ChangeDirection
import space.cairn.domain.wallet.WalletKind
import nwc.NwcUriParser
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.lightning.NwcConnection
import space.cairn.domain.watch.WatchSettings
import app.settings.NwcConnectionStore
import app.settings.WatchSettingsStore

class WalletConnectService(
    val stackRepo: StackSyncRepository,
    val lightningWalletRepo: QueryCompanionHolder,
    private val nwcStore: NwcConnectionStore,
    private val watchSettingsStore: WatchSettingsStore,
    private val alertRepo: AlertRepository,
    private val clock: Clock,
) {

    /**
     * The SupervisorJob stops one failed background refresh from cancelling the scope, so later
     * launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun addConnection(label: String, nwcInput: String, showBalancesAtCreation: Boolean): AddWalletResult {
        // Left carries the parser's error, and only its message reaches the caller.
        return when (val parsed = NwcUriParser.parse(nwcInput)) {
            is Left -> MessageError(parsed.value.message)
            is Right -> {
                val nwc = parsed.value
                // The store is loaded before all.value is read, so the duplicate check sees the
                // stored connections.
                nwcStore.load()
                val connections = nwcStore.all.value
                // Duplicates are matched by wallet pubkey only, so a second URI for the same
                // wallet is rejected even if its secret or relays differ.
                if (connections.any { it.walletPubkeyHex == nwc.walletPubkeyHex }) {
                    MessageError("That wallet is already connected.")
                } else {
                    // A blank label becomes "Wallet", and the id is a fresh random UUID.
                    val connection = NwcConnection(
                        id = UUID.randomUUID().toString(),
                        name = label.ifBlank { "Wallet" },
                        walletPubkeyHex = nwc.walletPubkeyHex,
                        relays = nwc.relays,
                        secretHex = nwc.secretHex,
                        lud16 = nwc.lud16,
                        createdAtEpochMs = clock.millis(),
                    )
                    nwcStore.save(connection)
                    // Settings are saved before returning because observeState drops any
                    // connection that has no settings entry.
                    saveWatchSettings(connection.id, WalletKind.LIGHTNING, showBalancesAtCreation)
                    // The refresh runs in the background, so WalletAdded is returned before it
                    // finishes and its failures never reach the caller.
                    scope.launch { lightningWalletRepo.refreshConnection(connection.id) }
                    WalletAdded
                }
            }
        }
    }

    suspend fun addWallet(label: String, input: String, showBalancesAtCreation: Boolean): AddWalletResult {
        val trimmed = input.trim()
        // Both scheme spellings are accepted. The match is case-sensitive, so an upper-case scheme
        // falls through to stack import.
        if (trimmed.startsWith("nostr+walletconnect://") || trimmed.startsWith("nostrwalletconnect://")) {
            return addConnection(label, trimmed, showBalancesAtCreation)
        }
        // Only Ok continues. ParseError and AlreadyWatched return early without saving settings.
        val imported = when (val result = stackRepo.importStack(label, trimmed)) {
            is Ok -> result
            is ParseError -> return MessageError(result.error.message)
            AlreadyWatched -> return MessageError("That key or address is already watched.")
        }
        saveWatchSettings(imported.stack.id, WalletKind.ONCHAIN, showBalancesAtCreation)
        scope.launch { stackRepo.reloadStack(imported.stack.id) }
        return WalletAdded
    }

    // On-chain stacks and NWC connections, each paired with its stored watch settings.
    fun observeState(): Flow<List<WatchedWallet>> {
        // A stack with no settings entry is left out, and its sync state may be null if the
        // repository has none for that id.
        val onchainWallets = combine(
            stackRepo.stacks,
            stackRepo.observeState(),
            watchSettingsStore.settingsFlow(),
        ) { stacks, states, settingsById ->
            stacks.mapNotNull { stack ->
                settingsById[stack.id]?.let { WatchedWallet(stack.id, stack.name, WalletKind.ONCHAIN, it, stack, states[stack.id], null) }
            }
        }
        // The NWC store is loaded lazily when collection starts, and then its contents are
        // mirrored. Each new collector triggers its own load.
        val lightningWallets = combine(
            flow {
                nwcStore.load()
                emitAll(nwcStore.all)
            },
            lightningWalletRepo.observeState(),
            watchSettingsStore.settingsFlow(),
        ) { connections, wallets, settingsById ->
            connections.mapNotNull { connection ->
                settingsById[connection.id]?.let {
                    WatchedWallet(connection.id, connection.name, WalletKind.LIGHTNING, it, null, null, wallets[connection.id])
                }
            }
        }
        // The result emits only after both the on-chain and lightning flows have emitted once, and
        // on-chain wallets always come first in the list.
        return combine(onchainWallets, lightningWallets) { onchain, lightning -> onchain + lightning }
    }

    suspend fun saveWatchSettings(
        walletId: String,
        kind: WalletKind,
        showBalanceAtCreation: Boolean,
    ) {
        // Both flags take the same value, so showBalanceDefault later acts as the cap that
        // updateWatch applies to displayAmount.
        val settings = WatchSettings(
            walletId = walletId,
            kind = kind,
            displayAmount = showBalanceAtCreation,
            showBalanceDefault = showBalanceAtCreation,
            updatedAt = clock.millis(),
        )
        watchSettingsStore.upsert(settings)
    }

    // Recreates the alert rules of every watched wallet that has an alert enabled.
    suspend fun restoreAlerts() {
        // This reads one snapshot of the settings rather than subscribing, so settings changed
        // later are not restored here.
        val settingsById = watchSettingsStore.settingsFlow().first()
        if (settingsById.isEmpty()) return
        // This suspends until the stack list is non-null.
        val stackNames = stackRepo.stacks.filterNotNull().first().associate { it.id to it.name }
        nwcStore.load()
        val connectionNames = nwcStore.all.value.associate { it.id to it.name }
        for ((walletId, settings) in settingsById) {
            // Wallets with neither alert are skipped, because syncAlerts would only remove rules
            // for them.
            if (!settings.changeAlertEnabled && !settings.spendTripwire) continue
            // The stack name takes precedence over the connection name. Settings whose id matches
            // neither are skipped.
            val name = stackNames[walletId] ?: connectionNames[walletId] ?: continue
            syncAlerts(settings, name)
        }
    }

    /**
     * Each call saves or removes both rule keys, so repeating it gives the same result. Example:
     * on-chain wallet "abc" with the change alert on and tripwire off saves "abc:change" and
     * removes "abc:spend".
     */
    suspend fun syncAlerts(settings: WatchSettings, name: String) {
        val changeRuleId = "${settings.walletId}:change"
        if (settings.changeAlertEnabled) {
            val direction = when (settings.changeDirection) {
                ChangeDirection.UP -> AlertDirection.UP
                ChangeDirection.DOWN -> AlertDirection.DOWN
                // ANY maps to a null direction, which the rule receives as its direction.
                ChangeDirection.ANY -> null
            }
            val rule = if (settings.kind == WalletKind.LIGHTNING) {
                AlertRule.LnBalanceChanged(changeRuleId, name, connectionId = settings.walletId, direction = direction)
            } else {
                AlertRule.WalletBalanceChanged(changeRuleId, name, walletId = settings.walletId, direction = direction)
            }
            alertRepo.save(rule)
        } else {
            alertRepo.removeBySource(changeRuleId)
        }
        val spendRuleId = settings.walletId + ":spend"
        // The spend tripwire applies only to on-chain wallets. For lightning wallets ":spend" is
        // always removed, even if spendTripwire is true.
        if (settings.kind == WalletKind.ONCHAIN && settings.spendTripwire) {
            alertRepo.save(AlertRule.UtxoSpent(spendRuleId, name, stackId = settings.walletId))
        } else {
            alertRepo.removeBySource(spendRuleId)
        }
    }

    /**
     * These run in sequence, so if the stack refresh throws, the lightning sync is not run.
     */
    suspend fun syncWatches() {
        stackRepo.refreshAll()
        lightningWalletRepo.syncAllConnections()
    }

    suspend fun removeWallet(wallet: WatchedWallet) {
        when (wallet.kind) {
            WalletKind.ONCHAIN -> stackRepo.removeStack(wallet.walletId)
            WalletKind.LIGHTNING -> {
                // Connections are resynced after the store no longer holds this one.
                nwcStore.remove(wallet.walletId)
                lightningWalletRepo.syncAllConnections()
            }
        }
        // Settings and both alert keys are removed for either kind of wallet.
        watchSettingsStore.remove(wallet.walletId)
        alertRepo.removeBySource("${wallet.walletId}:change")
        alertRepo.removeBySource("${wallet.walletId}:spend")
    }

    suspend fun renameWallet(wallet: WatchedWallet, name: String) {
        // A blank name keeps the wallet's current name.
        val newName = name.ifBlank { wallet.walletName }
        when (wallet.kind) {
            WalletKind.ONCHAIN -> stackRepo.renameStack(wallet.walletId, newName)
            WalletKind.LIGHTNING -> {
                nwcStore.load()
                // An unknown connection id returns early, so its alerts are not resynced.
                val connection = nwcStore.all.value.find { it.id == wallet.walletId } ?: return
                nwcStore.save(connection.copy(name = newName))
            }
        }
        // Alerts are rebuilt from the wallet's own settings so the rule names follow the new name.
        syncAlerts(wallet.settings, newName)
    }

    suspend fun updateWatch(settings: WatchSettings, name: String) {
        // The stored settings are looked up by both id and kind.
        val currentSettings = watchSettingsStore.loadSettings(settings.walletId, settings.kind)
        // The stored default caps displayAmount: if the default is false, a requested true is saved
        // as false. A null default falls back to the current displayAmount.
        val showDefault = currentSettings.showBalanceDefault ?: currentSettings.displayAmount
        // Example: default null, stored displayAmount true, requested false gives showDefault
        // true. The result saves displayAmount false and pins showBalanceDefault to true.
        val updatedSettings = settings.copy(
            displayAmount = showDefault && settings.displayAmount,
            showBalanceDefault = showDefault,
        )
        // The timestamp is set only on the stored copy, and syncAlerts does not read updatedAt.
        watchSettingsStore.upsert(updatedSettings.copy(updatedAt = clock.millis()))
        syncAlerts(updatedSettings, name)
    }
}
