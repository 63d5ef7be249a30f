package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.Clock

internal class ClockPreferences(
    private val context: Context,
    private val clock: Clock,
) {
    /**
     * Volatile so a write on one thread is seen by readers on other threads.
     */
    @Volatile internal var initialized = false

    /**
     * Null when the encrypted preferences cannot be created.
     */
    internal val preferences: SharedPreferences? by lazy {
        runCatching {
            EncryptedSharedPreferences.create(
                context,
                "cairn_device_time",
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrNull()
    }

    /**
     * Null until a value is published.
     */
    internal val state = MutableStateFlow<Long?>(null)
}
