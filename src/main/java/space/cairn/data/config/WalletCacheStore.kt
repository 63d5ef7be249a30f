package space.cairn.data.config

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/** Reads the cached NWC wallet list from a plain SharedPreferences file. */
class WalletCacheStore(private val context: Context, private val json: Json) {

    /**
     * The file is opened lazily, on the first load rather than at construction.
     */
    private val prefs: SharedPreferences? by lazy {
        context.getSharedPreferences(PreferencesStore.PREFS_FILE_WALLET_CACHE, Context.MODE_PRIVATE)
    }

    /** The cache is a JSON list of [CachedNwcWallet]. */
    private val walletsSerializer = ListSerializer(CachedNwcWallet.serializer())

    /** `null` when the file cannot be opened or the cached JSON cannot be read; a missing or
     *  blank entry reads as an empty list. */
    fun loadWallets(): List<CachedNwcWallet>? {
        val prefs = prefs ?: return null
        // A read failure (e.g. corrupt JSON) must not throw; it reads as `null` instead.
        return runCatching {
            val raw = prefs.getString(KEY_WALLET_CACHE_JSON, null)
            // A blank entry counts as no cache and yields an empty list, rather than failing to
            // decode and returning null.
            if (raw != null && !raw.isBlank()) json.decodeFromString(walletsSerializer, raw) else emptyList()
        }.getOrNull()
    }

    fun loadWallet(connectionId: String): CachedNwcWallet? = loadWallets()?.find { it.connectionId == connectionId }

    /**
     * Stores [wallet], replacing the entry of its connection, which moves to the end. Without a
     * readable cache nothing is written, so this never creates one.
     */
    fun saveWallet(wallet: CachedNwcWallet) {
        val existing = loadWallets() ?: return
        write(existing.filter { it.connectionId != wallet.connectionId } + wallet)
    }

    fun deleteWallet(connectionId: String) {
        val existing = loadWallets() ?: return
        write(existing.filter { it.connectionId != connectionId })
    }

    private fun write(wallets: List<CachedNwcWallet>) {
        prefs?.edit { putString(KEY_WALLET_CACHE_JSON, json.encodeToString(walletsSerializer, wallets)) }
    }

    private companion object {
        const val KEY_WALLET_CACHE_JSON = "nwc_wallet_cache_json"
    }
}
