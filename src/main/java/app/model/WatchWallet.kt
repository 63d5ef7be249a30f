/*
 * Wraps a stack definition as a watch wallet. It builds the watch key straight away but creates
 * the address flow lazily on first access. The flow is backed by a background task that asks the
 * derivation cache for the key starting at index 0.
 */
package app.model

import app.alerts.ui.BackgroundTask
import kotlinx.coroutines.flow.StateFlow
import space.cairn.domain.stack.StackDefinition

class WatchWallet(
    definition: StackDefinition,
) {
    val watchKey: WatchKey = WatchKey(
        originalInput = definition.originalInput,
        canonicalXpub = definition.canonicalXpub,
        scriptType = definition.scriptType,
        accountPathHint = null,
    )

    val addresses: StateFlow<Set<WatchAddress>> by lazy {
        // The timeout result is an empty set, so the flow holds no addresses in that case.
        BackgroundTask(
            isExpired = { true },
            timedOutResult = { emptySet() },
            execute = {
                when (val derived = DerivationCache.resolve(
                    key = watchKey,
                    startIndex = 0,
                )) {
                    is WatchAddressEntry -> setOf(derived.address)

                    is DerivationStarting,
                    is DerivationFailed,
                    -> emptySet()
                }
            },
        )
    }
}
