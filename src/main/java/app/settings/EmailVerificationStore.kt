package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal class EmailVerificationStore(private val context: Context, private val json: Json) {
    /**
     * Lazy and null when the encrypted preferences cannot be created. Callers then skip persisting
     * but still update state.
     */
    internal val preferences: SharedPreferences? by lazy {
        runCatching {
            EncryptedSharedPreferences.create(
                context,
                "cairn_email_verification",
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrNull()
    }

    internal val emailState = MutableStateFlow<EmailVerification?>(null)

    internal var cleared = false

    /** Clears the stored email verification once, off the main thread. */
    suspend fun clear() {
        // Runs at most once until it succeeds. An exception inside runCatching leaves cleared
        // false, so the next call tries again.
        if (!cleared) withContext(Dispatchers.IO) {
            runCatching {
                val prefs = preferences
                // apply() writes asynchronously, so the state is cleared before the disk write
                // finishes.
                prefs?.edit()?.remove(KEY_VERIFICATION)?.apply()
                emailState.value = null
                cleared = true
            }
        }
    }

    private companion object {
        const val KEY_VERIFICATION = "email_verification_json"
    }
}
