package space.cairn.data.config

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/** Names of the app's plain SharedPreferences files. */
object PreferencesStore {
    /** Last-fetched balances and transactions of the NWC wallets. */
    const val PREFS_FILE_WALLET_CACHE = "cairn_nwc_wallet_cache"
}

/**
 * The app's encrypted settings file (it holds wallet balances), or null when the encrypted
 * preferences cannot be created.
 */
fun settingsPreferences(context: Context): SharedPreferences? = runCatching {
    EncryptedSharedPreferences.create(
        context,
        "cairn_settings",
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
    )
}.getOrNull()
