package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cycle.FlowOperator
import app.net.CertPinStore
import app.net.TofuPolicy
import app.settings.EndpointOverrides
import app.settings.EndpointOverridesReader
import app.settings.TlsHandshakeResolver
import app.settings.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class StoreViewModel(
    val store: EndpointOverridesReader,
    val tester: TlsHandshakeResolver,
    val tofuStore: CertPinStore,
) : ViewModel() {
    /**
     * This starts at n6.v_2.a, the same value seeded into the initial SettingsHolder. The shared
     * state holds all-null overrides until the three sources emit.
     */
    val stateFlow = MutableStateFlow(n6.v_2.a)

    // Settings, local state and pins combined into one shared UI state.
    val uiState = FlowOperator(
        arrayOf<Flow<*>>(
            DeferredFlow(FlowOperator(3, store.context.dataStore.data, store), 0),
            stateFlow.asStateFlow(),
            o7.p_2(TofuPolicy(tofuStore, null, 1), tofuStore.pinsState),
        ),
        SettingsCombiner(4, null, 0),
    ).stateIn(
        viewModelScope,
        o7.r0_2.a(2),
        SettingsHolder(EndpointOverrides(null, null, null, null, null, null, null), n6.v_2.a, n6.u_2.a),
    )
}
