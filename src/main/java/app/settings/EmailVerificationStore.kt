/*
 * Keeps one serialized email verification in an encrypted preferences file and mirrors it in a
 * state flow. Preference work runs on the IO dispatcher and does nothing when the file cannot be
 * opened. A cleared flag makes clear skip repeated calls until a later load or save publishes a
 * value again.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import space.cairn.data.config.EmailVerification

class EmailVerificationStore(private val context: Context, private val json: Json) {
    /**
     * Null when the encrypted file or its master key cannot be created; every method handles that
     * case.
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

    /**
     * Reads the stored verification into [emailState], off the main thread. A missing or blank
     * entry reads as null; an unreadable one leaves the state as it was.
     */
    suspend fun load() {
        withContext(Dispatchers.IO) {
            // Returning null here makes the whole block null, so the onSuccess below never runs
            // and the state stays as it was.
            val prefs = preferences ?: return@withContext null
            runCatching {
                // Inside runCatching a corrupt entry becomes a failed Result rather than a thrown
                // exception.
                prefs.getString(KEY_VERIFICATION, null)?.takeIf { it.isNotBlank() }
                    ?.let { json.decodeFromString(EmailVerification.serializer(), it) }
            }
        }?.onSuccess {
            emailState.value = it
            cleared = false
        }
    }

    /** Stores [verification] and publishes it; without preferences nothing changes. */
    suspend fun save(verification: EmailVerification) = withContext(Dispatchers.IO) {
        val prefs = preferences ?: return@withContext
        prefs.edit().putString(KEY_VERIFICATION, json.encodeToString(EmailVerification.serializer(), verification)).apply()
        emailState.value = verification
        cleared = false
    }

    /** Clears the stored email verification once, off the main thread. */
    suspend fun clear() {
        if (!cleared) withContext(Dispatchers.IO) {
            // If the edit throws, cleared stays false, so the next call tries again. With no
            // preferences, the state is still set to null and the flag is set.
            runCatching {
                val prefs = preferences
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
