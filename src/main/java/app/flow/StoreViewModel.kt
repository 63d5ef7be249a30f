package app.flow

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.CertPinStore
import app.settings.EndpointOverrides
import app.settings.EndpointOverridesReader
import app.settings.ProbeResult
import app.settings.SettingsKey
import app.settings.TlsHandshakeResolver
import app.settings.endpointStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import space.cairn.data.net.PinnedCert

class StoreViewModel(
    val store: EndpointOverridesReader,
    val tester: TlsHandshakeResolver,
    val tofuStore: CertPinStore,
) : ViewModel() {
    /**
     * The last test result of each endpoint. This starts at emptyMap(), the same value seeded into
     * the initial SettingsHolder. The shared
     * state holds all-null overrides until the three sources emit.
     */
    val stateFlow = MutableStateFlow(emptyMap<SettingsKey, ProbeResult>())

    // Settings, local state and pins combined into one shared UI state.
    val uiState = combine(
            DeferredFlow(store.context.endpointStore.data.map(store::fromPreferences), 0),
            stateFlow.asStateFlow(),
            tofuStore.pinsState.onStart { tofuStore.loadPins() },
        ) { config, results, pins -> SettingsHolder(config as EndpointOverrides, results, pins) }
    .stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5_000),
        SettingsHolder(EndpointOverrides(null, null, null, null, null, null, null), emptyMap(), emptyList()),
    )

    /** Stores the typed URLs (blank clears one); the HTTP client reads them at the next start. */
    suspend fun save(values: Map<SettingsKey, String>) {
        store.context.endpointStore.edit { prefs ->
            for ((key, value) in values) {
                if (value.isBlank()) prefs.remove(stringPreferencesKey(key.storeKey)) else prefs[stringPreferencesKey(key.storeKey)] = value.trim()
            }
        }
    }

    /** Tests [url] for [key]; its result shows on that endpoint's card. */
    suspend fun test(key: SettingsKey, url: String) {
        val result = tester.test(url)
        stateFlow.value = stateFlow.value + (key to result)
    }

    /** Trusts the certificate a test offered, then tests [key] again with it pinned. */
    suspend fun trust(key: SettingsKey, url: String, host: String, fingerprintSha256: String, subject: String) {
        tofuStore.pin(host, fingerprintSha256, subject)
        test(key, url)
    }

    /** Stops trusting [pin]. */
    suspend fun disable(pin: PinnedCert) = tofuStore.unpin(pin.host, pin.fingerprintSha256)

    /** "Reset all": every override goes, so the defaults apply after the next start. */
    suspend fun resetAll() {
        store.context.endpointStore.edit { it.clear() }
    }
}
