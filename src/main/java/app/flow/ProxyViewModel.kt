/*
 * Exposes the stored proxy settings, whether Tor is installed, and the latest connection test
 * result with a busy flag, all as StateFlows scoped to viewModelScope.
 */
package app.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.TorAppChecker
import app.settings.ProxyHealth
import app.settings.ProxyMode
import app.settings.ProxySettings
import app.settings.ProxySettingsLoader
import app.settings.ProxyTester
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

class ProxyViewModel(
	val store: ProxySettingsLoader,
	val tester: ProxyTester,
	proxyHealth: TorAppChecker
) : ViewModel() {

	val proxyConfigFlow: StateFlow<ProxySettings> =
		store.flow
			.stateIn(
				viewModelScope,
				SharingStarted.WhileSubscribed(5_000),
				ProxySettings(ProxyMode.OFF, "127.0.0.1", 9050)
			)

	/**
	 * With kind 0, TorReachabilityCheck emits proxyHealth.isTorInstalled once. The flow starts as
	 * true, so nothing reads as missing before that check runs.
	 */
	val torReachableFlow: StateFlow<Boolean> =
		flow<Boolean> { TorReachabilityCheck(proxyHealth, 0).invoke(this) }
			.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

	val mutableTestResult: MutableStateFlow<ProxyHealth?> = MutableStateFlow(null)
	val testResult: StateFlow<ProxyHealth?> = mutableTestResult.asStateFlow()
	val mutableBusy: MutableStateFlow<Boolean> = MutableStateFlow(false)
	val busy: StateFlow<Boolean> = mutableBusy.asStateFlow()

	/** Tests [settings] through the proxy; busy while it runs, then the result replaces the last. */
	suspend fun runTest(settings: ProxySettings) {
		// The finally block clears mutableBusy even when tester.test throws, and in that case the
		// previous result is kept.
		mutableBusy.value = true
		try {
			mutableTestResult.value = tester.test(settings)
		} finally {
			mutableBusy.value = false
		}
	}
}
