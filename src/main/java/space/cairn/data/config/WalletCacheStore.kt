package space.cairn.data.config

import android.content.Context
import android.content.SharedPreferences
import kotlinx.serialization.builtins.ListSerializer

/** Reads the cached NWC wallet list from a plain SharedPreferences file. */
internal class WalletCacheStore(private val context: Context, private val json: JsonCodec) {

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
            if (raw != null && !raw.isBlank()) json.decode(raw, walletsSerializer) else emptyList()
        }.getOrNull()
    }

    private companion object {
        const val KEY_WALLET_CACHE_JSON = "nwc_wallet_cache_json"
    }
}
