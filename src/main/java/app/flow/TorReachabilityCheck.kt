package app.flow

import app.net.ProxyStatus
import app.net.TorAppChecker
import app.settings.ProxyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

/**
 * One class covers three jobs, chosen by kind. Only kind 1 returns a ProxyStatus; the other kinds
 * emit to the receiver.
 */
class TorReachabilityCheck(
	val proxyHealth: TorAppChecker,
	val kind: Int
) : suspend (FlowCollector<Any?>) -> Unit {

	/** The form a flow builder takes it in; the middle argument is unused. */
	constructor(proxyHealth: TorAppChecker, unused: Any?, kind: Int) : this(proxyHealth, kind)

	override suspend fun invoke(p1: FlowCollector<Any?>) {
		invoke(p1 as Any?)
	}

	// kind 0 emits whether Orbot is installed, kind 1 probes the proxy,
	// any other kind emits the result of a probe run on the IO dispatcher
	@Suppress("UNCHECKED_CAST")
	suspend operator fun invoke(receiver: Any?): Any? =
		when (kind) {
			0 -> (receiver as FlowCollector<Boolean>).emit(proxyHealth.isTorInstalled)
			1 -> probe()
			else -> {
				// The blocking socket connect runs on the IO dispatcher. The scope passed as the
				// receiver is unused by kind 1.
				val status = withContext(Dispatchers.IO) { TorReachabilityCheck(proxyHealth, 1).invoke(this) }
				(receiver as FlowCollector<Any?>).emit(status)
			}
		}

	private suspend fun probe(): ProxyStatus {
		val settings = proxyHealth.proxyStore.load()
		if (!settings.enabled) {
			return ProxyStatus.Disabled
		}
		// Any connect exception, including the 1200 ms timeout, counts as unreachable. Tor mode
		// always dials port 9050, and only custom mode uses the stored port.
		val reachable = runCatching {
			Socket().use { socket ->
				socket.connect(
					InetSocketAddress(
						settings.resolveHost(),
						if (settings.mode == ProxyMode.CUSTOM) settings.customPort else 9050
					),
					1200
				)
			}
			true
		}.getOrDefault(false)
		// An unreachable result also records whether Orbot is installed.
		return if (reachable) ProxyStatus.Reachable else ProxyStatus.Unreachable(proxyHealth.isTorInstalled)
	}
}
