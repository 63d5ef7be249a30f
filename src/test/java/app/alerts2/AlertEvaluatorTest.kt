/*
 * Exercises alert evaluation as the app's generated component wires it, mostly through
 * app.dataRepository. Tests feed hand-built price, network, stack and Lightning snapshots and
 * check two outputs: notifications in the shadowed NotificationManager and fires in
 * AlertRepository. Each check compares with the previous snapshot from the same source, so the
 * first call only sets a baseline and later calls fire on changes. Whether they fire also depends
 * on the rule's cooldown, quiet hours and the wallet's watch settings. Two tests build their own
 * AlertEvaluator, one over MarketKit repositories to see its collectors and one with an
 * EmailDispatcher over a pinned, proxied client.
 */
package app.alerts2

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import app.auth.AuthRepository
import app.di.ApplicationComponentImpl
import app.di.SwitchingProvider
import app.email.EmailDispatcher
import app.market.StackSnapshot
import app.metrics.BlockTip
import app.metrics.FeeEstimates
import app.metrics.FiatCurrency.USD
import app.metrics.LightningWallet
import app.metrics.Network
import app.metrics.NumericPayload
import app.model.ScriptType
import app.model.WalletAggregate
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import app.settings.alertPreferencesDataStore
import app.settings.endpointStore
import app.settings.proxyStore
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import space.cairn.CairnApp
import space.cairn.CairnAppRule
import space.cairn.data.config.EmailVerification
import space.cairn.domain.alerts.AlertRule
import space.cairn.domain.alerts.CooldownPolicy
import space.cairn.domain.stack.StackDefinition
import space.cairn.domain.wallet.WalletKind
import space.cairn.domain.watch.WatchSettings
import space.cairn.work.MarketKit
import standin.AndroidKeyStoreStandIn
import stubs.StandIns

/** The alert evaluator as the app's component builds it (SwitchingProvider case 67 and its arguments). */
@RunWith(RobolectricTestRunner::class)
class AlertEvaluatorTest {
    @get:Rule val start = CairnAppRule()
    private val app = RuntimeEnvironment.getApplication() as CairnApp
    /**
     * The cast exposes the component's providers, so tests use the same instances the app does.
     */
    private val graph = app.generatedComponent() as ApplicationComponentImpl
    private val engine = app.dataRepository
    private val alerts = graph.alertRepository.get()
    private val watchSettings = graph.watchSettingsStore.get()
    /**
     * One instant per test, so snapshot times and seeded fire times are measured against the same
     * now.
     */
    private val now = Instant.now()

    /** DataStores outlive a test in this JVM: the settings set here go again. */
    @After
    fun clearSettings() = runBlocking {
        // Proxy, endpoint and alert preferences are cleared, and "w1" is removed because two tests
        // upsert watch settings for it.
        app.proxyStore.edit { it.clear() }
        app.endpointStore.edit { it.clear() }
        app.alertPreferencesDataStore.edit { it.clear() }
        watchSettings.remove("w1")
    }

    /**
     * Lists every notification posted in this test's Robolectric sandbox, in no filtering.
     */
    private fun posted(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * toString on a missing extra yields the text "null", so an absent body fails as a mismatch
     * rather than a crash.
     */
    private fun Notification.text() = extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()

    private fun Notification.title() = extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString()

    /**
     * Up to 50 recent fires, reduced to a set of observed values, so order and repeats are not
     * asserted.
     */
    private suspend fun firedValues() = alerts.observeRecentFires(50).first().map { it.observedValue }.toSet()

    private fun price(usd: Double) = NumericPayload(USD, usd, 0.0, now)

    private fun ln(sat: Long) = LightningWallet("w1", "Spending", sat, emptyList(), now)

    /**
     * A null fastest gives a snapshot with no fee estimates. Otherwise all five fee fields are
     * equal, so a fee rule sees that value whichever field it reads.
     */
    private fun net(height: Long, fastest: Int?) =
        Network(BlockTip(height, "h", null), fastest?.let { FeeEstimates(it, it, it, it, it) }, null, null, now)

    /**
     * Only the confirmed and unconfirmed sats vary; the stack is always "s1", named "Cold".
     */
    private fun stack(confirmed: Long, unconfirmed: Long) = StackSnapshot(
        StackDefinition("s1", "Cold", "xpub", "xpub", ScriptType.P2WPKH, createdAtEpochMs = 0),
        WalletAggregate(emptyList<Any>(), confirmed, unconfirmed, 1, true), 20, null, null, null, USD)

    /**
     * Fires are recorded under the rule's name, not its id: the collectors test reads "Moving"
     * back as ruleId, and the cooldown test seeds its old fire under "BTC above 100k".
     */
    private fun crossing(cooldown: CooldownPolicy) =
        AlertRule.PriceThreshold("p1", "BTC above 100k", cooldown = cooldown, fiat = USD, threshold = 100_000.0, direction = Direction.UP)

    /** The first activity start after 30 s runs the tick, which drops fires older than a week. */
    @Test
    fun foregroundTickPrunesOldFires() = runBlocking {
        // One fire is 8 days old and one is current, so a one-week cutoff falls between them.
        alerts.recordFire("Old", "UP", "1", null, "NORMAL", now.minus(Duration.ofDays(8)).toEpochMilli())
        alerts.recordFire("New", "UP", "2", null, "NORMAL", now.toEpochMilli())
        // The clock moves 31 s so the next activity start passes the 30 s gate.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31))
        // A plain Activity is enough; the tick follows the activity lifecycle, not MainActivity.
        Robolectric.buildActivity(Activity::class.java).setup()
        // Pruning runs asynchronously, so the list is polled every 20 ms for up to 10 s until one
        // fire remains.
        withTimeout(10_000) { while (alerts.observeRecentFires(10).first().size > 1) delay(20) }
        assertEquals(listOf("New"), alerts.observeRecentFires(10).first().map { it.ruleId })
    }

    /** The collectors the evaluator starts evaluate each price the repository publishes. */
    @Test
    fun collectorsEvaluateNewPrices() = runBlocking {
        MarketKit().use { kit ->
            alerts.save(AlertRule.PriceMove24h("m1", "Moving", CooldownPolicy.FireEveryHours(1), USD, 0.0, null))
            // Nothing is called on the evaluator after construction; constructing it is what
            // starts the collectors.
            AlertEvaluator(kit.priceRepo, kit.networkRepo, graph.stackDataSource.get(), graph.queryCompanionHolder.get(),
                alerts, graph.notifier.get(), graph.quietHoursRepository.get(), watchSettings, graph.emailDispatcher.get(),
                graph.stackInfoUseCase.get(), graph.clock.get())
            // Publishing one price through the repository is the only input; the fire must come
            // from a collector.
            kit.priceRepo.fetchPrice(USD)
            withTimeout(10_000) { while (alerts.observeRecentFires(10).first().isEmpty()) delay(20) }
            assertEquals("Moving", alerts.observeRecentFires(10).first().single().ruleId)
        }
    }

    /** The first price only sets the baseline; the crossing fires once and posts a notification. */
    @Test
    fun priceCrossingAfterBaselineFiresOnce() = runBlocking {
        // Trace: 101,000 is the baseline and posts nothing. 99,000 is below the threshold. 102,000
        // crosses up from 99,000 and fires. 103,000 stays above and does not fire again.
        alerts.save(crossing(CooldownPolicy.FireEveryCross))
        engine.checkPrice(price(101_000.0))
        assertTrue(posted().isEmpty())
        engine.checkPrice(price(99_000.0))
        engine.checkPrice(price(102_000.0))
        engine.checkPrice(price(103_000.0))

        val n = posted().single()
        assertEquals("cairn.alerts.price", n.channelId)
        assertEquals("BTC above 100k", n.title())
        // The body shows the crossing value and the previous one.
        assertEquals("$102,000 · was $99,000", n.text())
        assertEquals("$102,000\nwas $99,000", n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString())
        assertTrue(n.contentIntent != null)
        assertNull(n.publicVersion)
        // The stored fire value is the formatted price, not the raw double.
        assertEquals(setOf("$102,000"), firedValues())
    }

    /** Every-N-hours: a fire older than the window lets the crossing through; inside the window it stays quiet. */
    @Test
    fun everyNHoursCooldown() = runBlocking {
        // The seeded fire is 5 h old, outside the 4 h window. The first crossing (99,000 to
        // 101,000) fires. The second crossing comes inside the window of that new fire and is
        // dropped, leaving two fires.
        alerts.save(crossing(CooldownPolicy.FireEveryHours(4)))
        alerts.recordFire("BTC above 100k", "UP", "old", null, "NORMAL", now.minus(Duration.ofHours(5)).toEpochMilli())
        for (usd in listOf(99_000.0, 101_000.0, 99_000.0, 101_000.0)) engine.checkPrice(price(usd))
        assertEquals(setOf("old", "$101,000"), firedValues())
        assertEquals(2, alerts.observeRecentFires(10).first().size)
    }

    /** A once-and-disarm rule fires, then is disabled, and the rule list shows it off. */
    @Test
    fun onceAndDisarmDisablesTheRule() = runBlocking {
        alerts.save(crossing(CooldownPolicy.FireOnceAndDisarm))
        // 99,000 sets the baseline; 101,000 crosses and fires once, then the rule disarms.
        engine.checkPrice(price(99_000.0))
        engine.checkPrice(price(101_000.0))
        assertEquals(1, posted().size)
        // The rule is not deleted: it still exists, with enabled false.
        assertTrue(alerts.listEnabledRules(AlertType.PRICE).isEmpty())
        assertFalse(alerts.observeRules().first().single().enabled)
    }

    /** In quiet hours a non-critical alert posts silently; a critical one keeps its sound and channel. */
    @Test
    fun quietHoursSilenceNonCriticalAlerts() = runBlocking {
        // The quiet window starts at the current hour in the notifier's zone and spans two hours.
        // The modulo wraps the end, so hour 23 gives an end of 1.
        val hour = LocalTime.now(graph.notifier.get().zone).hour
        app.alertPreferencesDataStore.edit {
            it[intPreferencesKey("quiet_start_hour")] = hour
            it[intPreferencesKey("quiet_end_hour")] = (hour + 2) % 24
        }
        alerts.save(crossing(CooldownPolicy.FireEveryCross))
        alerts.save(AlertRule.UtxoSpent("s1", "Spent", null))
        engine.checkPrice(price(99_000.0))
        engine.checkPrice(price(101_000.0))
        // The non-critical price alert is posted in the silent group instead of being dropped.
        assertEquals(NotificationCompat.GROUP_KEY_SILENT, posted().single().group)

        // 100,000 to 40,000 confirmed sats is 60,000 sats spent, shown as 0.00060000 BTC with a
        // Unicode minus sign.
        engine.checkStack("s1", stack(100_000, 0))
        engine.checkStack("s1", stack(40_000, 0))
        val critical = posted().single { it.channelId == "cairn.alerts.critical" }
        // No group means the critical alert was not silenced.
        assertNull(critical.group)
        assertEquals("\u22120.00060000 BTC spent · Cold · worth checking on it", critical.text())
    }

    /** A hidden wallet's alert shows and stores the masked text, with a masked public version. */
    @Test
    fun hiddenWalletGetsMaskedText() = runBlocking {
        alerts.save(AlertRule.LnBalanceChanged("w1:change", "Spending", "w1", null))
        // displayAmount = false on "w1" is what switches the alert to masked text.
        watchSettings.upsert(WatchSettings("w1", WalletKind.LIGHTNING, displayAmount = false))
        engine.checkLightning("w1", ln(1_000))
        // 1,000 to 26,000 sats is a change, so the rule fires, but no amount may appear.
        engine.checkLightning("w1", ln(26_000))

        val n = posted().single()
        assertEquals("A wallet you watch changed · Spending", n.text())
        assertEquals("A wallet you watch changed", n.publicVersion.title())
        // The masked text is also what goes into the fire history, not the amount.
        assertEquals(setOf("A wallet you watch changed"), firedValues())
    }

    /**
     * Email delivery on and a verified address: one ping reaches the backend, over a client
     * the app's case 8 builds once the proxy setting points at the stand-in and its certificate is pinned.
     */
    @Test
    fun emailDeliveryPingsTheBackend() = runBlocking {
        AndroidKeyStoreStandIn.install()
        StandIns.start().use { stubs ->
            ProxySettingsLoader(app).save(ProxySettings(ProxyMode.CUSTOM, "127.0.0.1", stubs.socksPort))
            // The certificate is pinned before the client exists, so the HTTPS handshake to the
            // backend host succeeds through the proxy.
            graph.certPinStore.get().pin("backend.example", stubs.certSha256, "CN=backend.example")
            val client = SwitchingProvider<OkHttpClient>(graph, 8).get()
            // AuthApi is rebuilt on this client, so verification travels through the proxy and the
            // pin.
            val auth = AuthRepository(graph.authApi.get().newBuilder().client(client).build())
            assertTrue(auth.startVerification("me@example.org"))
            // The code is the one the StandIns server recorded. The !! fails the test if no code
            // or no token came back.
            val token = auth.confirmVerification("me@example.org", stubs.lastCode("me@example.org")!!)!!
            // A stored verification is what lets the dispatcher treat the address as verified.
            graph.emailVerificationStore.get().save(EmailVerification("me@example.org", token, now.toEpochMilli()))

            alerts.save(AlertRule.LnBalanceChanged("w1:change", "Spending", "w1", null))
            watchSettings.upsert(WatchSettings("w1", WalletKind.LIGHTNING, deliverEmail = true))
            val own = AlertEvaluator(graph.priceRepository.get(), graph.networkRepository.get(), graph.stackDataSource.get(),
                graph.queryCompanionHolder.get(), alerts, graph.notifier.get(), graph.quietHoursRepository.get(), watchSettings,
                EmailDispatcher(graph.emailVerificationStore.get(), auth, graph.emailSender.get(), graph.clock.get()),
                graph.stackInfoUseCase.get(), graph.clock.get())
            // 1,000 to 2,000 sats is a balance change, and deliverEmail on "w1" routes the alert
            // to email.
            own.checkLightning("w1", ln(1_000))
            own.checkLightning("w1", ln(2_000))
            // Email is sent asynchronously, so the StandIns ping list is polled for up to 10 s.
            withTimeout(10_000) { while (stubs.pings.isEmpty()) delay(20) }
            assertEquals("me@example.org" to "lightning", stubs.pings.single().let { it.email to it.category })
        }
    }

    /** Chain rules fire on crossings only: a snapshot without fees blocks one, staying above does not repeat. */
    @Test
    fun networkRulesFireOnCrossings() = runBlocking {
        alerts.save(AlertRule.FeeThreshold("f1", "Fees above 20", threshold = 20, direction = Direction.UP))
        alerts.save(AlertRule.NewBlock("b1"))
        alerts.save(AlertRule.HalvingCountdown(1, "h1", "Halving tomorrow", false))
        // 839,700 is 3 days before the halving, 839,900 one day.
        for (snapshot in listOf(net(839_700, null), net(839_700, 25), net(839_900, 15), net(839_901, 25), net(839_902, 30))) {
            engine.checkNetwork(snapshot)
        }
        assertEquals(setOf("25 sat/vB", "Block 839900", "Block 839901", "Block 839902", "1 days to halving"), firedValues())
        // The halving countdown is the one critical alert in this sequence.
        assertEquals("Halving tomorrow", posted().single { it.channelId == "cairn.alerts.critical" }.title())
        // The halving rule is no longer enabled after firing, while the block and fee rules stay
        // on.
        assertEquals(listOf("b1", "f1"), alerts.listEnabledRules().map { it.id }.sorted())
    }

    /** Stack rules: coins still pending say so, growth from an empty stack has no percent, scoped rules skip other stacks. */
    @Test
    fun stackRulesCompareWithThePreviousSnapshot() = runBlocking {
        alerts.save(AlertRule.UtxoReceived("r1", "Received", null, 10_000))
        alerts.save(AlertRule.BalanceChangePercent("c1", "Moved 10%", stackId = "s1", changePercent = 10.0, direction = null))
        alerts.save(AlertRule.WalletBalanceChanged("w1", "Other", "s2", null))
        // "r1" has a 10,000-sat minimum. 0 to 50,000 unconfirmed fires as unconfirmed, and 50,000
        // to 60,000 confirmed fires as +10,000. The last 5,000-sat step is below the minimum.
        for (snapshot in listOf(stack(0, 0), stack(0, 50_000), stack(50_000, 0), stack(60_000, 0), stack(60_000, 5_000))) {
            engine.checkStack("s1", snapshot)
        }
        // "c1" has no percent from a zero base; 50,000 to 60,000 gives +20.0%. The exact set also
        // proves the "s2"-scoped rule fired nothing for "s1".
        assertEquals(setOf("+0.00050000 BTC (unconfirmed)", "+0.00010000 BTC", "+20.0% in stack"), firedValues())
    }
}
