package app.wallet

import app.di.ApplicationComponentImpl
import app.market.AlertRepository
import app.settings.CompletionStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import space.cairn.CairnApp
import space.cairn.CairnAppRule
import space.cairn.MainActivity
import space.cairn.UiDriver
import space.cairn.StandInApp
import stubs.nostr.NostrRelayStub

/** The Stack tab, adding a wallet and a wallet's screen, from MainActivity over the chain and NWC stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInApp::class)
class WalletScreensTest {
    @get:Rule val start = CairnAppRule()

    private val app by lazy { RuntimeEnvironment.getApplication() as CairnApp }
    private val relay = NostrRelayStub(File("stubs/src/stubs/nostr/wallet.json"))
    private val input = "xpub, descriptor, address, or NWC string"

    @After
    fun close() = relay.close()

    /** The app from its manifest, past the intro, its chain endpoints on the stand-ins, on the Stack tab. */
    private fun stackTab(): UiDriver {
        runBlocking { CompletionStore(app).markCompleted() }
        val ui = UiDriver(Robolectric.buildActivity(MainActivity::class.java).setup().get())
        assertTrue(ui.await("Stack"))
        ui.tap("Stack")
        return ui
    }

    private fun UiDriver.add(text: String) {
        tap("Add wallet")
        type(input, text)
        tap("Add wallet")
    }

    /** A zpub and an NWC string land on the Stack tab with their balances; a repeat and a bad input say why not. */
    @Test
    fun addedWalletsShowOnTheStackTabAndBadInputsSayWhy() {
        val ui = stackTab()
        ui.tap("Add wallet")
        ui.type(input, ZPUB)
        assertTrue(ui.await("Detected: extended public key, P2WPKH"))
        ui.tap("Add wallet")
        // The stand-in's chain: 142,890 sat confirmed and 19,110 pending.
        assertTrue(ui.await("0.00162000 BTC", 60_000))
        assertTrue("incl. 0.00019110 BTC pending" in ui.texts())
        ui.add(relay.nwcUri)
        assertTrue(ui.await("1,234,567 sat", 30_000))
        // The total holds the NWC wallet's sats, which have no fiat value: no fiat line stands under it.
        assertTrue(ui.await("0.01396567 BTC"))
        ui.texts().let { assertFalse(it[it.indexOf("0.01396567 BTC") + 1].startsWith("$")) }
        ui.add(" $ZPUB")
        assertTrue(ui.await("That key or address is already watched."))
        ui.type(input, "xpub-not-a-key")
        ui.tap("Add wallet")
        assertTrue(ui.await("Couldn't decode: base58 decode failed"))
    }

    /** A wallet's activity; its sheet turns the tripwire into a rule, and removing it drops the wallet and its rules. */
    @Test
    fun walletSheetTogglesTheTripwireRuleAndRemovesTheWallet() = runBlocking<Unit> {
        val alerts = (app.generatedComponent() as ApplicationComponentImpl).provider25.get() as AlertRepository
        val ui = stackTab()
        ui.tap("Add wallet")
        ui.type("Name", "Savings")
        ui.add(ADDRESS)
        assertTrue(ui.await("0.00075000 BTC", 30_000))
        ui.tap("Savings")
        assertTrue(ui.await("+0.00075000 BTC"))
        ui.tap("Wallet settings")
        ui.tap("Unexpected-spend tripwire")
        val rules = withTimeout(10_000) { alerts.observeRules().first { it.isNotEmpty() } }
        assertEquals(listOf("UtxoSpent"), rules.map { it::class.simpleName })
        assertTrue(rules.single().id.endsWith(":spend"))
        ui.tap("Remove wallet")
        withTimeout(10_000) { alerts.observeRules().first { it.isEmpty() } }
        assertTrue(ui.await("Total stack").not())
        assertFalse("Savings" in ui.texts())
    }

    private companion object {
        const val ZPUB = "zpub6rFR7y4Q2AijBEqTUquhVz398htDFrtymD9xYYfG1m4wAcvPhXNfE3EfH1r1ADqtfSdVCToUG868RvUUkgDKf31mGDtKsAYz2oz2AGutZYs"
        const val ADDRESS = "bc1qp59yckz4ae5c4efgw2s5wfyvrz0ala7rgvuz8z"
    }
}
