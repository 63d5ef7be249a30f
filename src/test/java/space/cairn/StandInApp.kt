package space.cairn

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.net.CertPinStore
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import app.settings.endpointStore
import app.settings.proxyStore
import java.time.Clock
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import stubs.HOSTS
import stubs.StandIns

/**
 * CairnApp on a phone where the user set, at an earlier launch, the node endpoints to the
 * stand-ins and the proxy to the SOCKS stand-in (for the feeds with fixed hosts), and trusted the
 * certificate of those hosts: the settings are stored before the app starts, so the app's own start
 * reads them as it reads any stored setting.
 */
open class StandInApp : CairnApp() {
    override fun onCreate() {
        runBlocking {
            stand.pointApp(this@StandInApp)
            // The hosts written into the code (Yahoo, FRED, the backend's email paths) are trusted the
            // app's own way: their certificate pinned for their names, as a user trusts a node (the
            // store never pins the exempt ones, which the endpoints above reach over plain HTTP).
            val pins = CertPinStore(this@StandInApp, Json, Clock.systemUTC())
            for (host in HOSTS - "check.torproject.org") pins.pin(host, stand.certSha256, "CN=stand-in")
        }
        // The Tor page's test asks check.torproject.org on a client of its own, with the system's trust
        // alone, as a phone's CAs trust that host: this JVM trusts a certificate made for that name alone.
        stand.trustInJvm(hosts = false)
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

/**
 * Stores [context]'s endpoint settings on these stand-ins ([backend] for the app backend) and its
 * proxy on the SOCKS stand-in (for the feeds with fixed hosts), as a user sets them under More.
 */
suspend fun StandIns.pointApp(context: Context, backend: String = this.backend) {
    context.endpointStore.edit {
        it[stringPreferencesKey("mempool")] = mempool
        it[stringPreferencesKey("esplora")] = esplora
        it[stringPreferencesKey("brk")] = backend
        it[stringPreferencesKey("oneml")] = oneml
        it[stringPreferencesKey("amboss")] = amboss
    }
    ProxySettingsLoader(context).save(ProxySettings(ProxyMode.CUSTOM, "127.0.0.1", socksPort))
}
