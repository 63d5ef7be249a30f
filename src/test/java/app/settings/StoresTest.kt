package app.settings

import app.settings.ProxyMode.CUSTOM
import java.net.InetSocketAddress
import java.net.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import space.cairn.data.config.EmailVerification
import space.cairn.data.config.WidgetInstanceConfig
import standin.AndroidKeyStoreStandIn

@RunWith(RobolectricTestRunner::class)
class StoresTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Unset keys read as the defaults; a stored custom proxy becomes an unresolved SOCKS address. */
    @Test
    fun proxySettingsRoundTrip() = runBlocking {
        val loader = ProxySettingsLoader(context)
        assertEquals(ProxySettings(ProxyMode.OFF, "127.0.0.1", 9050), loader.load())
        // Mode OFF yields no Proxy at all.
        assertNull(loader.load().toProxy())

        loader.save(ProxySettings(CUSTOM, " proxy.local ", 70_000))
        val stored = loader.flow.first()
        // The host comes back trimmed, and the port 70,000, beyond 65,535, comes back as the
        // default 9050.
        assertEquals(ProxySettings(CUSTOM, "proxy.local", 9050), stored)
        val proxy = stored.toProxy()!!
        assertEquals(Proxy.Type.SOCKS, proxy.type())
        // The address is left unresolved, so the host name goes to the SOCKS proxy without a local
        // lookup.
        assertEquals(InetSocketAddress.createUnresolved("proxy.local", 9050), proxy.address())
    }

    @Test
    fun widgetConfigRoundTrip() = runBlocking {
        val store = WidgetConfigStore(context, Json)
        // A widget id with nothing saved reads as the default config.
        assertEquals(WidgetInstanceConfig(), store.observe(7).first())
        // update receives the current config and stores the copy the lambda returns.
        store.update(7) { it.copy(themeBinding = ThemeBinding.FORCE_DARK, backgroundChoice = PaletteChoice.EMBER) }
        val saved = store.observe(7).first()
        assertEquals(ThemeBinding.FORCE_DARK to PaletteChoice.EMBER, saved.themeBinding to saved.backgroundChoice)
        assertEquals(saved, WidgetConfigStore(context, Json).loadConfig(7))
        // Widget 8 is still the default after widget 7 was saved, so configs are kept per id.
        assertEquals(WidgetInstanceConfig(), store.loadConfig(8))
    }

    /** EncryptedSharedPreferences over the Keystore stand-in: nothing stored reads as null. */
    @Test
    fun encryptedStoreRoundTrip() = runBlocking {
        // This is installed before the store is built, because EncryptedSharedPreferences draws
        // its keys from the Android Keystore.
        AndroidKeyStoreStandIn.install()
        val store = EmailVerificationStore(context, Json)
        // load must run before emailState is read; with nothing stored the state stays null.
        store.load()
        assertNull(store.emailState.value)
        val verification = EmailVerification("me@example.org", "token", 42)
        store.save(verification)
        // A fresh instance reads the saved verification, so it was written to storage and not only
        // kept in memory.
        val reopened = EmailVerificationStore(context, Json)
        reopened.load()
        assertEquals(verification, reopened.emailState.value)
    }
}
