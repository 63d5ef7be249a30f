package space.cairn

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import app.settings.endpointStore
import app.settings.proxyStore
import kotlinx.coroutines.runBlocking
import stubs.StandIns

/**
 * CairnApp on a phone where the user set, at an earlier launch, the node endpoints to the
 * stand-ins and the proxy to the SOCKS stand-in (for the feeds with fixed hosts): the settings are
 * stored before the app starts, so the app's own start reads them as it reads any stored setting.
 */
open class StandInApp : CairnApp() {
    /** Whether this JVM trusts the stand-ins' self-signed certificate from the start. */
    protected open val trustStandIns = true

    override fun onCreate() {
        runBlocking {
            endpointStore.edit {
                it[stringPreferencesKey("mempool")] = stand.mempool
                it[stringPreferencesKey("esplora")] = stand.esplora
                it[stringPreferencesKey("brk")] = stand.backend
                it[stringPreferencesKey("oneml")] = stand.oneml
                it[stringPreferencesKey("amboss")] = stand.amboss
            }
            ProxySettingsLoader(this@StandInApp).save(ProxySettings(ProxyMode.CUSTOM, "127.0.0.1", stand.socksPort))
        }
        if (trustStandIns) stand.trustInJvm()
        // The encrypted stores (stacks, email, passcode) need the device's keystore.
        standin.AndroidKeyStoreStandIn.install()
        super.onCreate()
    }

    /** Robolectric ends each test's app here; the settings stores outlive it in this JVM. */
    override fun onTerminate() {
        runBlocking { endpointStore.edit { it.clear() }; proxyStore.edit { it.clear() } }
        super.onTerminate()
    }

    companion object {
        /** One set of stand-ins for the JVM, started with the first app. */
        val stand: StandIns by lazy { StandIns.start() }
    }
}
