/*
 * Runs one of two wallet-cache actions chosen by kind. Kind 0 drops every cached wallet whose
 * connection id matches and rewrites the cached JSON. Any other kind returns the first matching
 * cached wallet, or null.
 */
package app.settings

import androidx.core.content.edit
import space.cairn.data.config.WalletCacheStore

private class CachedWalletAction(
    private val kind: Int,
    private val config: WalletCacheStore,
    private val walletId: String,
) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> {
            val wallets = config.loadWallets()

            // When the cache is null, nothing is written. An unknown walletId rewrites the same
            // list unchanged.
            if (wallets != null) {
                val remaining = wallets.filterNot { it.connectionId == walletId }

                config.prefs?.edit {
                    putString(
                        "nwc_wallet_cache_json", config.json.encodeToString(config.walletSerializer, remaining)
                    )
                }
            }

            Unit
        }

        else -> {
            config.loadWallets()?.find { it.connectionId == walletId }
        }
    }
}
