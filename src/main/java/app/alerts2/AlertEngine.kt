/*
 * Evaluates stored alert rules against new price, fee, mempool, halving, block-tip, on-chain stack
 * and Lightning wallet data. For each rule that fires, it records the fire, posts an Android
 * notification and can send an email. Each check method compares its snapshot with the last one
 * held in memory for the same key, builds an AlertTrigger for every enabled rule whose condition
 * is met, and hands it to dispatch. dispatch applies the rule's cooldown, the watched wallet's
 * delivery settings and quiet hours before recording and posting. Baselines live only in this
 * object's fields, so after construction a key's first snapshot only sets the baseline for
 * crossing and change rules.
 */
package app.alerts2

import android.app.PendingIntent
import android.content.Intent
import app.email.EmailDispatcher
import app.market.AlertRepository
import app.market.NetworkRepository
import app.market.PriceRepository
import app.market.QueryCompanionHolder
import app.market.StackSyncRepository
import app.market.StackSnapshot
import app.market.WalletConnectService
import app.metrics.FiatCurrency
import app.metrics.LightningWallet
import app.metrics.Network
import app.metrics.NumericPayload
import app.notify.Notifier
import app.settings.QuietHoursRepository
import app.settings.WatchSettingsStore
import app.format.TextFormats
import space.cairn.domain.wallet.WalletKind as WatchKind
import androidx.core.app.NotificationCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import space.cairn.domain.stack.StackDefinition
import java.time.Clock
import java.time.Duration
import java.time.LocalTime
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import space.cairn.MainActivity
import space.cairn.R
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.alerts.CooldownPolicy
import space.cairn.domain.watch.WatchSettings
import androidx.core.app.NotificationManagerCompat

/**
 * Keeps the last network state, plus the last snapshot per price currency, per stack id and per
 * Lightning wallet id, so each check method can compare new data with what came before. The maps
 * and the volatile network field are written from coroutines on the default dispatcher;
 * ConcurrentHashMap keeps single get and put calls consistent across them. The init block launches
 * the collectors, so they begin as soon as the object exists.
 */
class AlertEvaluator(
    internal val priceRepository: PriceRepository,
    internal val networkRepository: NetworkRepository,
    internal val stackRepository: StackSyncRepository,
    internal val lightningWalletRepository: QueryCompanionHolder,
    internal val alertRepo: AlertRepository,
    private val notifier: Notifier,
    private val preferences: QuietHoursRepository,
    private val watchSettingsStore: WatchSettingsStore,
    private val emailDispatcher: EmailDispatcher,
    internal val watchedWalletRepository: WalletConnectService,
    internal val clock: Clock,
) {
    /**
     * SupervisorJob means a collector that fails does not cancel the others launched in the same
     * scope; nothing in this class cancels the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Null until the first checkNetwork call, so on that call every network rule either skips or
     * yields no trigger.
     */
    @Volatile
    private var lastSnapshot: Network? = null

    /**
     * Keyed by currency, so a EUR update never serves as the baseline for a USD threshold.
     */
    private val lastPrices = ConcurrentHashMap<FiatCurrency, NumericPayload>()

    /**
     * Baseline per stack id for all four on-chain rule kinds.
     */
    private val lastStacks = ConcurrentHashMap<String, StackSnapshot>()

    /**
     * Baseline Lightning balance per wallet id; unlike the other baselines it is internal, so code
     * elsewhere in the module can read it.
     */
    internal val lastBalances = ConcurrentHashMap<String, LightningWallet>()

    /**
     * Guards start, so a second call, such as the one in tick, launches no second set of
     * collectors.
     */
    private var running = false

    /**
     * Collectors start as soon as the object is built, before any caller reaches start or tick.
     */
    init {
        start()
    }

    /** Starts, once, the collectors that evaluate each new price, chain, stack and Lightning-wallet state. */
    fun start() {
        if (running) return
        running = true
        // One maintenance object serves all four collectors, but each gets its own coroutine, so a
        // suspended stream does not hold up the others.
        val maintenance = AlertMaintenanceCoroutine(this)
        scope.launch { maintenance.observePrices() }
        scope.launch { maintenance.observeChain() }
        scope.launch { maintenance.observeStacks() }
        scope.launch { maintenance.observeLightning() }
    }

    /**
     * The pass run on each return to the foreground: the collectors run, the watched wallets sync
     * (their new states reach the collectors) and fires older than a week go.
     */
    suspend fun tick() {
        // Does nothing once init has run, since running is already true.
        start()
        RuleEvalCoroutine(this).evalWatches()
        AlertMaintenanceCoroutine(this).pruneOldCache()
    }

    /** Each stack's snapshots as (stack id, snapshot), merged; a single null while there is no stack. */
    internal fun stackTrigger(definitions: List<StackDefinition>): Flow<Pair<String, StackSnapshot>?> =
        if (definitions.isEmpty()) {
            // Merging no flows would emit nothing at all; flowOf(null) gives the collector exactly
            // one value, which stands for having no stack.
            flowOf(null)
        } else {
            // mapNotNull drops both a null state and a state whose value is null, so only real
            // snapshots get tagged with their stack id; merge passes them on in arrival order.
            merge(*definitions.map { definition ->
                stackRepository.observeStack(definition.id).mapNotNull { it?.value }.map { definition.id to it }
            }.toTypedArray())
        }

    /**
     * Compares a stack's balance with its previous snapshot for the on-chain alerts; the first
     * snapshot of a stack only records the baseline.
     */
    internal suspend fun checkStack(stackId: String, snapshot: StackSnapshot) {
        // The baseline is read and replaced before any rule runs, so it moves forward even when no
        // rule is enabled or none fires.
        val previous = lastStacks[stackId]
        lastStacks[stackId] = snapshot

        val enabled = alertRepo.listEnabledRules(AlertType.STACK)

        for (rule in enabled) {
            val balance = snapshot.aggregate
            val unconfirmed = balance.unconfirmedBalanceSat
            val confirmed = balance.confirmedBalanceSat
            val definition = snapshot.definition
            val trigger = when (rule) {
                is AlertRule.UtxoReceived -> {
                    val scoped = rule.stackId
                    // A rule with a null stackId applies to every stack, and one with an id
                    // applies only to that stack. With no previous snapshot there is nothing to
                    // compare, so nothing fires.
                    if (previous == null || (scoped != null && scoped != definition.id)) {
                        null
                    } else {
                        val prevBalance = previous.aggregate
                        // Received is the growth of the total, confirmed plus unconfirmed.
                        // Example: previous 1,000,000 confirmed and 0 unconfirmed, now 1,000,000
                        // and 50,000, gives 50,000 sat. That shows as +0.00050000 BTC
                        // (unconfirmed) because the confirmed part held still. A rule with minSat
                        // 0 still needs growth above zero.
                        val received = (unconfirmed + confirmed) -
                            (prevBalance.confirmedBalanceSat + prevBalance.unconfirmedBalanceSat)
                        if (received > 0L && received >= rule.minSat) {
                            // 100,000,000 sat make one bitcoin.
                            val btc = received.toDouble() / 100_000_000L
                            // The confirmed part did not grow, so the received coins are still pending.
                            val pending = confirmed <= prevBalance.confirmedBalanceSat
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.UP,
                                observedValue = "+%,.8f BTC".format(Locale.ENGLISH, btc) +
                                    (if (pending) " (unconfirmed)" else ""),
                                context = definition.name,
                                priority = Priority.NORMAL,
                                walletName = definition.name,
                            )
                        } else {
                            null
                        }
                    }
                }

                is AlertRule.UtxoSpent -> {
                    val scoped = rule.stackId
                    if (previous == null || (scoped != null && scoped != definition.id)) {
                        null
                    } else {
                        val prevBalance = previous.aggregate
                        // Spent is the drop in the total, and any drop fires because this rule has
                        // no minimum. Example: a total falling from 2,000,000 to 1,700,000 gives
                        // 300,000 sat, shown as −0.00300000 BTC spent at critical priority.
                        val spent = prevBalance.unconfirmedBalanceSat + prevBalance.confirmedBalanceSat -
                            (confirmed + unconfirmed)
                        if (spent > 0L) {
                            val btc = spent.toDouble() / 100_000_000L
                            // The confirmed part did not shrink, so the spend is still pending.
                            val pending = confirmed >= prevBalance.confirmedBalanceSat
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.DOWN,
                                observedValue = "\u2212%,.8f BTC spent".format(Locale.ENGLISH, btc) +
                                    (if (pending) " (unconfirmed)" else ""),
                                context = "${definition.name} \u00b7 worth checking on it",
                                priority = Priority.CRITICAL,
                                walletName = definition.name,
                            )
                        } else {
                            null
                        }
                    }
                }

                is AlertRule.BalanceChangePercent -> {
                    val scoped = rule.stackId
                    if (previous == null || (scoped != null && scoped != definition.id)) {
                        null
                    } else {
                        // Uses confirmed balances only, so unconfirmed movement never changes this
                        // percentage; a previous confirmed balance of zero is skipped to avoid
                        // dividing by zero.
                        val prevConfirmed = previous.aggregate.confirmedBalanceSat
                        if (prevConfirmed == 0L) {
                            null
                        } else {
                            // Example: 200,000 to 150,000 sat gives −25.0 and direction DOWN, and
                            // a rule with changePercent 20 and direction null or DOWN fires with
                            // -25.0% in stack. An unchanged balance gives 0.0, which counts as UP.
                            val percent = (confirmed - prevConfirmed).toDouble() / prevConfirmed * 100.0
                            val direction = if (percent >= 0.0) Direction.UP else Direction.DOWN
                            if ((rule.direction == null || rule.direction == direction) &&
                                abs(percent) >= rule.changePercent
                            ) {
                                AlertTrigger(
                                    rule = rule,
                                    direction = direction,
                                    observedValue = "%+.1f%% in stack".format(Locale.ENGLISH, percent),
                                    context = definition.name,
                                    priority = Priority.NORMAL,
                                    walletName = definition.name,
                                )
                            } else {
                                null
                            }
                        }
                    }
                }

                is AlertRule.WalletBalanceChanged -> {
                    val scoped = rule.walletId
                    // This rule is scoped by walletId, but the id is compared with the stack
                    // definition's id, the same key the other on-chain rules use.
                    if (previous == null || (scoped != null && scoped != definition.id)) {
                        null
                    } else {
                        val prevConfirmed = previous.aggregate.confirmedBalanceSat
                        // Only confirmed balance counts here, so a change purely in unconfirmed
                        // funds fires nothing.
                        if (prevConfirmed == confirmed) {
                            null
                        } else {
                            val direction = if (confirmed > prevConfirmed) Direction.UP else Direction.DOWN
                            val wanted = rule.direction
                            if (wanted != null && wanted != direction) {
                                null
                            } else {
                                // Example: confirmed 500,000 to 450,000 gives delta −50,000,
                                // direction DOWN, shown as −0.00050000 BTC. Priority is CRITICAL
                                // when the rule is marked critical and HIGH otherwise.
                                val delta = confirmed - prevConfirmed
                                val btc = abs(delta).toDouble() / 100_000_000L
                                val sign = if (delta >= 0L) "+" else "\u2212"
                                AlertTrigger(
                                    rule = rule,
                                    direction = direction,
                                    observedValue = "$sign%,.8f BTC".format(Locale.ENGLISH, btc),
                                    context = definition.name,
                                    priority = if (rule.isCritical) {
                                        Priority.CRITICAL
                                    } else {
                                        Priority.HIGH
                                    },
                                    walletName = definition.name,
                                )
                            }
                        }
                    }
                }

                else -> null
            } ?: continue

            // Unhandled rule kinds and rules that did not fire were skipped by continue, so only a
            // real trigger reaches dispatch.
            dispatch(trigger)
        }
    }

    internal suspend fun checkNetwork(snapshot: Network) {
        val previous = lastSnapshot
        // As in checkStack, the baseline moves on before any rule runs.
        lastSnapshot = snapshot

        // The two queries are concatenated, so fee and network rules are evaluated in one pass
        // over the same snapshot.
        val enabled = alertRepo.listEnabledRules(AlertType.FEE) +
            alertRepo.listEnabledRules(AlertType.NETWORK)

        for (rule in enabled) {
            val trigger = when (rule) {
                is AlertRule.FeeThreshold -> {
                    // continue skips only this rule when the snapshot has no fee data; later rules
                    // still run.
                    val fees = snapshot.fees ?: continue
                    val current = fees.fastestSatVb
                    val prev = previous?.fees?.fastestSatVb
                    val threshold = rule.threshold
                    when (rule.direction) {
                        // A crossing needs the previous value on the other side of the threshold.
                        // Example: threshold 50, previous 40, now 55 fires UP. The next update at
                        // 60 has previous 55 and stays silent until the fee has first dropped
                        // below 50 again.
                        Direction.UP -> if (current >= threshold && prev != null && prev < threshold) {
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.UP,
                                observedValue = "$current sat/vB",
                                context = "was $prev sat/vB",
                                priority = Priority.NORMAL,
                            )
                        } else {
                            null
                        }
                        Direction.DOWN -> if (current <= threshold && prev != null && prev > threshold) {
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.DOWN,
                                observedValue = "$current sat/vB",
                                context = "was $prev sat/vB",
                                priority = Priority.NORMAL,
                            )
                        } else {
                            null
                        }
                    }
                }

                is AlertRule.MempoolDepthThreshold -> {
                    // Same crossing test as the fee rule, measured in vMB; a snapshot without
                    // mempool data skips the rule.
                    val mempool = snapshot.mempool ?: continue
                    val current = mempool.sizeVMB
                    val prev = previous?.mempool?.sizeVMB
                    val threshold = rule.thresholdVMB
                    when (rule.direction) {
                    Direction.UP ->
                        if (current >= threshold && prev != null && prev < threshold) {
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.UP,
                                observedValue = "%.1f vMB".format(Locale.ENGLISH, current),
                                context = "was %.1f vMB".format(Locale.ENGLISH, prev),
                                priority = Priority.NORMAL,
                            )
                        } else {
                            null
                        }
                    Direction.DOWN ->
                        if (current <= threshold && prev != null && prev > threshold) {
                            AlertTrigger(
                                rule = rule,
                                direction = Direction.DOWN,
                                observedValue = "%.1f vMB".format(Locale.ENGLISH, current),
                                context = "was %.1f vMB".format(Locale.ENGLISH, prev),
                                priority = Priority.NORMAL,
                            )
                        } else {
                            null
                        }
                    }
                }

                is AlertRule.HalvingCountdown -> {
                    val days = rule.daysBefore
                    // Both the current and the previous estimate must be present, otherwise the
                    // rule is skipped.
                    val current = snapshot.nextHalving?.estimatedDays ?: continue
                    val before = previous?.nextHalving?.estimatedDays ?: continue
                    // Fires as the estimate passes the rule's day count. Example: daysBefore 7,
                    // previous 8, now 7 fires. The text shows the rule's 7, not the current
                    // estimate, and priority is CRITICAL only when daysBefore is 1 or less.
                    if (current <= days && before > days) {
                        AlertTrigger(
                            rule = rule,
                            direction = Direction.DOWN,
                            observedValue = "$days days to halving",
                            context = "block ${snapshot.nextHalving?.nextHalvingHeight} target",
                            priority = if (days <= 1) Priority.CRITICAL else Priority.HIGH,
                        )
                    } else {
                        null
                    }
                }

                is AlertRule.NewBlock -> {
                    val tip = snapshot.blockTip ?: continue
                    val currentHeight = tip.height
                    // Needs a previous snapshot that has a tip, so the first tip seen only becomes
                    // the baseline.
                    val prev = previous ?: continue
                    val prevTip = prev.blockTip ?: continue
                    // Any rise in height fires once, even if several blocks arrived between
                    // snapshots; an equal or lower height fires nothing.
                    val advanced = currentHeight > prevTip.height
                    if (!advanced) {
                        null
                    } else {
                        val fees = snapshot.fees
                        val feeInfo = if (fees == null) "" else " \u00b7 ${fees.fastestSatVb} sat/vB next block"
                        // feeInfo is empty only when fees are missing, which leaves the
                        // notification without a context line.
                        val context = if (feeInfo.length <= 0) null else "Fees in:$feeInfo"
                        AlertTrigger(
                            rule = rule,
                            direction = Direction.UP,
                            observedValue = "Block $currentHeight",
                            context = context,
                            priority = Priority.NORMAL,
                        )
                    }
                }

                else -> null
            } ?: continue

            dispatch(trigger)
        }
    }

    /**
     * Checks threshold crossings and 24h moves for the currency of the incoming price snapshot.
     */
    internal suspend fun checkPrice(snapshot: NumericPayload) {
        val fiat = snapshot.fiat
        val previous = lastPrices[fiat]
        // Each currency keeps its own baseline, replaced before rules run.
        lastPrices[fiat] = snapshot

        val enabled = alertRepo.listEnabledRules(AlertType.PRICE)

        for (rule in enabled) {
            val trigger = when (rule) {
                is AlertRule.PriceThreshold -> {
                    // Rules set for another currency yield no trigger from this snapshot.
                    if (fiat == rule.fiat) {
                        val current = snapshot.price
                        val threshold = rule.threshold
                        when (rule.direction) {
                            // Same crossing test as the fee rule: the previous price must be below
                            // the threshold for UP and above it for DOWN, so a currency's first
                            // price never crosses.
                            Direction.UP -> if (current >= threshold && previous != null && previous.price < threshold) {
                                AlertTrigger(
                                    rule = rule,
                                    direction = Direction.UP,
                                    observedValue = TextFormats.formatFiat(fiat, current),
                                    context = "was " + TextFormats.formatFiat(fiat, previous.price),
                                    priority = Priority.NORMAL,
                                )
                            } else {
                                null
                            }
                            Direction.DOWN -> if (current <= threshold && previous != null && previous.price > threshold) {
                                AlertTrigger(
                                    rule = rule,
                                    direction = Direction.DOWN,
                                    observedValue = TextFormats.formatFiat(fiat, current),
                                    context = "was " + TextFormats.formatFiat(fiat, previous.price),
                                    priority = Priority.NORMAL,
                                )
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }

                is AlertRule.PriceMove24h -> {
                    if (fiat == rule.fiat) {
                        // Reads the feed's own 24h change and needs no previous snapshot, so it
                        // can fire on every update while the move stays large; the rule's cooldown
                        // limits repeats. Example: change24h −6.4 with movePercent 5 fires as
                        // -6.40%.
                        val percent = snapshot.change24h
                        val direction = if (percent >= 0) Direction.UP else Direction.DOWN
                        if ((rule.direction == null || rule.direction == direction) &&
                            abs(percent) >= rule.movePercent
                        ) {
                            AlertTrigger(
                                rule = rule,
                                direction = direction,
                                observedValue = "%+.2f%%".format(Locale.ENGLISH, percent),
                                context = "now " + TextFormats.formatFiat(fiat, snapshot.price),
                                priority = Priority.NORMAL,
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                else -> null
            } ?: continue

            dispatch(trigger)
        }
    }

    /**
     * Compares a Lightning wallet's balance with its previous snapshot, like [checkStack].
     */
    internal suspend fun checkLightning(walletId: String, snapshot: LightningWallet) {
        val previous = lastBalances[walletId]
        // The baseline is updated first, as in checkStack, so a wallet's first snapshot cannot
        // fire either rule kind.
        lastBalances[walletId] = snapshot

        val enabled = alertRepo.listEnabledRules(AlertType.LIGHTNING)

        for (rule in enabled) {
            val name = snapshot.name
            val connId = snapshot.connectionId
            val balance = snapshot.balanceSat
            val trigger = when (rule) {
                is AlertRule.LnBalanceThreshold -> {
                    // A null connectionId applies the rule to every Lightning wallet.
                    val scoped = rule.connectionId
                    val threshold = rule.thresholdSat
                    if (scoped != null && scoped != connId) {
                        null
                    } else {
                        val priority = if (rule.isCritical) Priority.CRITICAL else Priority.NORMAL
                        // Example: a DOWN threshold of 100,000 sat, previous 120,000, now 90,000
                        // gives crossed true, shown as 90,000 sat with context Name · was 120,000
                        // sat.
                        val crossed =
                            when (rule.direction) {
                                Direction.UP ->
                                    balance >= threshold && previous != null && previous.balanceSat < threshold

                                Direction.DOWN ->
                                    balance <= threshold && previous != null && previous.balanceSat > threshold
                            }
                        if (crossed && previous != null) {
                            AlertTrigger(
                                rule = rule,
                                direction = rule.direction,
                                observedValue = "%,d sat".format(Locale.ENGLISH, balance),
                                context = "$name · " + "was %,d sat".format(Locale.ENGLISH, previous.balanceSat),
                                priority = priority,
                                walletName = snapshot.name,
                            )
                        } else {
                            null
                        }
                    }
                }

                is AlertRule.LnBalanceChanged -> {
                    // A missing previous snapshot makes the whole branch null.
                    previous?.let { prev ->
                        val scoped = rule.connectionId
                        if (scoped != null && scoped != connId) {
                            null
                        } else {
                            // Example: 250,000 to 240,000 sat gives delta −10,000, direction DOWN,
                            // shown as −10,000 sat.
                            val delta = balance - prev.balanceSat
                            if (delta == 0L) {
                                null
                            } else {
                                val direction = if (delta > 0) Direction.UP else Direction.DOWN
                                val wanted = rule.direction
                                if (wanted != null && wanted != direction) {
                                    null
                                } else {
                                    val sign = if (delta >= 0) {
                                        "+"
                                    } else {
                                        "\u2212"
                                    }
                                    AlertTrigger(
                                        rule = rule,
                                        direction = direction,
                                        observedValue = "$sign%,d sat".format(Locale.ENGLISH, abs(delta)),
                                        context = "$name · " + "now %,d sat".format(Locale.ENGLISH, balance),
                                        priority = if (rule.isCritical) {
                                            Priority.CRITICAL
                                        } else {
                                            Priority.HIGH
                                        },
                                        walletName = snapshot.name,
                                    )
                                }
                            }
                        }
                    }
                }

                else -> null
            }
            // A null trigger is skipped here with let rather than continue, with the same effect
            // as in the other check methods.
            trigger?.let { dispatch(it) }
        }
    }

    /**
     * Records the fire, posts the notification and sends the email for one trigger, unless the
     * cooldown check holds it back. The record is written before any delivery and regardless of
     * which channels are on, so the cooldown counts from this moment even if nothing reached the
     * user.
     */
    private suspend fun dispatch(trigger: AlertTrigger) {
        // isCooldownPassed returns true when the trigger must be held back, so this body runs only
        // when it returns false.
        if (!isCooldownPassed(trigger)) {
            val rule = trigger.rule
            // Per-wallet preferences, keyed by the watched id for stack + Lightning alerts (null for
            // everything else, so those always deliver).
            val watchId = when (rule) {
                is AlertRule.BalanceChangePercent -> rule.stackId
                is AlertRule.UtxoSpent -> rule.stackId
                is AlertRule.UtxoReceived -> rule.stackId
                is AlertRule.WalletBalanceChanged -> rule.walletId
                is AlertRule.LnBalanceChanged -> rule.connectionId
                is AlertRule.LnBalanceThreshold -> rule.connectionId
                else -> null
            }
            // Any rule that is not a LIGHTNING alert reads on-chain watch settings.
            val watchKind = if (rule.trigger == AlertType.LIGHTNING) WatchKind.LIGHTNING else WatchKind.ONCHAIN
            val watchPrefs: WatchSettings? = if (watchId == null) null else watchSettingsStore.loadSettings(watchId, watchKind)
            // With no stored settings, amounts are shown, push and sound are on and email is off.
            val showDetails = watchPrefs?.displayAmount ?: true
            val pushOn = watchPrefs?.deliverPush ?: true
            val soundOn = watchPrefs?.deliverSound ?: true
            val emailOn = watchPrefs?.deliverEmail ?: false
            val maskedForMonitorMsg = !showDetails
            // The masked copy keeps the rule, direction and priority; only the text changes, with
            // the wallet name, possibly null, as context.
            val delivered: AlertTrigger =
                if (maskedForMonitorMsg) {
                    // "display amount: off" — post AND persist the masked text so the in-app alert
                    // history reflects exactly what was shown.
                    AlertTrigger(
                        rule = trigger.rule,
                        direction = trigger.direction,
                        observedValue = "A wallet you watch changed",
                        context = trigger.walletName,
                        priority = trigger.priority,
                        walletName = trigger.walletName,
                    )
                } else {
                    trigger
                }
            // ruleId gets the rule's label and direction gets its name, the same pair findLastFire
            // reads back in isCooldownPassed, so cooldowns apply per label and per direction.
            alertRepo.recordFire(
                ruleId = trigger.rule.label,
                direction = trigger.direction.name,
                observedValue = delivered.observedValue,
                context = delivered.context,
                priority = trigger.priority.name,
                firedAtEpochMs = clock.millis(),
            )
            // Deliver on each channel the wallet's preferences allow. During quiet hours non-critical
            // pushes drop to normal priority and post silently.
            val basePriority = trigger.priority
            if (pushOn) {
                val quietHours = preferences.loadQuietHours()
                val silentSound = !soundOn
                val ctx = notifier.context
                val manager = NotificationManagerCompat.from(ctx)
                // When the app's notifications are turned off nothing is built or posted, but the
                // fire has already been recorded above.
                if (manager.areNotificationsEnabled()) {
                    val inQuietHours =
                        if (!quietHours.quietHoursEnabled) {
                            false
                        } else {
                            // Hours come from the notifier's zone, not from the injected clock.
                            // Example: start 22 and end 7 wrap past midnight, so hours 23 and 5
                            // are quiet and 12 is not. A start equal to the end matches no hour.
                            val currentHour = LocalTime.now(notifier.zone).hour
                            val start = quietHours.quietStartHour
                            val end = quietHours.quietEndHour
                            if (start <= end) {
                                currentHour >= start && currentHour < end
                            } else {
                                currentHour >= start || currentHour < end
                            }
                        }
                    val effectivePriority = if (inQuietHours && basePriority != Priority.CRITICAL) Priority.NORMAL else basePriority
                    // Critical alerts go to one fixed channel, and the rest use the channel of
                    // their alert type.
                    val channelId = if (effectivePriority == Priority.CRITICAL) "cairn.alerts.critical" else delivered.rule.trigger.channelId
                    val openApp =
                        PendingIntent.getActivity(
                            ctx,
                            0,
                            Intent(ctx, MainActivity::class.java).setFlags(603979776),
                            201326592,
                        )
                    val notification =
                        NotificationCompat.Builder(ctx, channelId).apply {
                            setSmallIcon(R.drawable.ic_notification)
                            setContentTitle(
                                delivered.rule.subject.ifBlank {
                                    when (delivered.rule.trigger) {
                                        AlertType.PRICE -> "Price alert"
                                        AlertType.FEE -> "Fee alert"
                                        AlertType.NETWORK -> "Network alert"
                                        AlertType.STACK -> "Stack alert"
                                        AlertType.LIGHTNING -> "Lightning alert"
                                        else -> "On-chain alert"
                                    }
                                },
                            )
                            setContentText(delivered.observedValue + (delivered.context?.let { " · $it" } ?: ""))
                            val contextText = delivered.context
                            NotificationCompat.BigTextStyle().run {
                                bigText(delivered.observedValue + (contextText?.let { "\n$it" } ?: ""))
                            }.also { setStyle(it) }
                            setContentIntent(openApp)
                            setAutoCancel(true)
                            // 0, 1 and 2 match NotificationCompat's default, high and max
                            // priorities.
                            setPriority(
                                when (effectivePriority) {
                                    Priority.NORMAL -> 0
                                    Priority.HIGH -> 1
                                    Priority.CRITICAL -> 2
                                })
                            // Silent when the wallet turned sound off, or during quiet hours for
                            // anything not critical.
                            setSilent(silentSound || (inQuietHours && effectivePriority != Priority.CRITICAL))
                            // On a secure lock screen, stack and Lightning alerts show only this
                            // generic title, hiding amounts and wallet names.
                            if (delivered.rule.trigger == AlertType.STACK || delivered.rule.trigger == AlertType.LIGHTNING) {
                                setPublicVersion(
                                    NotificationCompat.Builder(ctx, channelId).apply {
                                        setSmallIcon(R.drawable.ic_notification)
                                        setContentTitle("A wallet you watch changed")
                                        setContentIntent(openApp!!)
                                        setAutoCancel(true)
                                    }.build())
                            }
                        }.build()
                    try {
                        // The id mixes the label's hash with the current second, so repeated fires
                        // of one rule normally post as separate notifications instead of replacing
                        // each other.
                        manager.notify(
                            delivered.rule.label.hashCode() xor
                                (System.currentTimeMillis() / 1000).toInt(),
                            notification,
                        )
                    } catch (_: SecurityException) {
                        // POST_NOTIFICATIONS not granted — skip.
                    }
                }
            }
            // Email is sent whatever the push and system notification settings are, and it carries
            // only the alert type's key.
            if (emailOn) {
                val wType = trigger.rule.trigger
                emailDispatcher.send(wType.key)
            }
            // Disarming comes after delivery. Even before it takes effect, isCooldownPassed blocks
            // a FireOnceAndDisarm rule once any fire is recorded for its label and direction.
            if (trigger.rule.cooldown is CooldownPolicy.FireOnceAndDisarm) {
                alertRepo.setEnabled(trigger.rule.id, enabled = false)
            }
        }
    }

    /**
     * Returns true when the trigger must be suppressed. FireEveryCross never suppresses, and a
     * rule with no recorded fire is never suppressed. FireOnceAndDisarm suppresses once any fire
     * exists, and FireEveryHours suppresses until the set hours have passed. Example: with hours
     * 4, a last fire 3 hours ago gives true and one 5 hours ago gives false.
     */
    private suspend fun isCooldownPassed(trigger: AlertTrigger): Boolean {
        val cooldown = trigger.rule.cooldown
        if (cooldown is CooldownPolicy.FireEveryCross) {
            return false
        } else {
            val label = trigger.rule.label
            val lastFire = alertRepo.findLastFire(label, trigger.direction.name) ?: return false
            return when (cooldown) {
                CooldownPolicy.FireOnceAndDisarm -> true
                // Already handled by the early return above; this branch only completes the when.
                CooldownPolicy.FireEveryCross -> false
                is CooldownPolicy.FireEveryHours -> {
                    val elapsedMs = clock.millis() - lastFire.firedAtEpochMs
                    elapsedMs < Duration.ofHours(cooldown.hours.toLong()).toMillis()
                }
            }
        }
    }

    private companion object
}
