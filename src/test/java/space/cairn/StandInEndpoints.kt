package space.cairn

import android.content.ContextWrapper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.endpointStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import stubs.StandIns

/**
 * Points the app's endpoint settings at [stand] before the app starts (the test runs with
 * `@LazyApplication(ON)`): the app builds its chain, price and Lightning sources from them as it
 * starts. The settings have one store per process, bound on first use to the files of the app
 * about to start (or already bound by an earlier test), so the app reads what is written here.
 */
fun writeEndpointsBeforeStart(stand: StandIns) = runBlocking<Unit> {
    val files = File(RuntimeEnvironment.getTempDirectory().createIfNotExists("space.cairn-dataDir").toFile(), "files")
    val appFiles = object : ContextWrapper(null) {
        override fun getApplicationContext() = this
        override fun getFilesDir() = files
    }
    appFiles.endpointStore.edit {
        it[stringPreferencesKey("mempool")] = stand.mempool
        it[stringPreferencesKey("esplora")] = stand.esplora
        it[stringPreferencesKey("brk")] = stand.backend
        it[stringPreferencesKey("oneml")] = stand.oneml
        it[stringPreferencesKey("amboss")] = stand.amboss
    }
}
