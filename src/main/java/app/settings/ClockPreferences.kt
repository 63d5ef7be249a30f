package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Clock
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class ClockPreferences(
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

    /** Whether a passcode is stored; the stored hash alone decides. */
    suspend fun isSet(): Boolean = withContext(Dispatchers.IO) { preferences?.contains("hash") == true }

    /**
     * Stores [code] as the passcode: a PBKDF2 hash under a new random salt, with the failure count
     * reset. Nothing happens when the encrypted preferences are missing.
     */
    suspend fun setPasscode(code: String) = withContext(Dispatchers.IO) {
        val prefs = preferences ?: return@withContext
        // 16 random bytes give a 32-character hex salt, two digits per byte.
        val saltBytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val saltHex = saltBytes.joinToString("") { "%02x".format(it) }
        val iterations = 150000
        prefs.edit()
            .putString("salt", saltHex)
            .putString("hash", derivePbkdf2Key(code, iterations, saltHex))
            .putInt("iterations", iterations)
            .putInt("failed_count", 0)
            .apply()
        initialized = true
    }

    /**
     * Checks [code]. While a lockout runs the code is not even checked. A wrong code counts a
     * failure; from the fifth one in a row each further try waits (see [lockoutRemainingMs]).
     * Without a stored passcode any code unlocks.
     */
    suspend fun verify(code: String): PinGateResult = withContext(Dispatchers.IO) {
        val waitMs = lockoutRemainingMs()
        if (waitMs > 0) return@withContext LockedOut(waitMs)
        val prefs = preferences ?: return@withContext PinGateState.Unlocked
        val hash = prefs.getString("hash", null) ?: return@withContext PinGateState.Unlocked
        val salt = prefs.getString("salt", "").orEmpty()
        val candidate = derivePbkdf2Key(code, prefs.getInt("iterations", 150000), salt)
        if (MessageDigest.isEqual(candidate.toByteArray(), hash.toByteArray())) {
            prefs.edit().putInt("failed_count", 0).remove("last_failed_at").apply()
            return@withContext PinGateState.Unlocked
        }
        prefs.edit()
            .putInt("failed_count", prefs.getInt("failed_count", 0) + 1)
            .putLong("last_failed_at", clock.millis())
            .apply()
        val lockedFor = lockoutRemainingMs()
        if (lockedFor > 0) LockedOut(lockedFor) else PinGateState.Pending
    }

    /** Removes the passcode and its failure counters. */
    suspend fun clear() = withContext(Dispatchers.IO) {
        // All five keys go in one apply, so salt, hash, iterations and failure counters vanish
        // together.
        preferences?.edit()?.remove("salt")?.remove("hash")?.remove("iterations")?.remove("failed_count")
            ?.remove("last_failed_at")?.apply()
        Unit
    }

    /**
     * Milliseconds left before another try is allowed. Four failures cost nothing; from the fifth
     * the wait doubles from 30 s: 5 gives 30 s, 6 gives 60 s, 8 gives 240 s, 9 and more cap at
     * 300 s. It is counted from the last failure; without preferences there is never a lockout.
     */
    suspend fun lockoutRemainingMs(): Long = withContext(Dispatchers.IO) {
        val prefs = preferences ?: return@withContext 0L
        val failedCount = prefs.getInt("failed_count", 0)
        val backoffMs = if (failedCount < 5) 0L else (30000L shl (failedCount - 5).coerceAtMost(4)).coerceAtMost(300000L)
        (prefs.getLong("last_failed_at", 0L) + backoffMs - clock.millis()).coerceAtLeast(0L)
    }

    /** PBKDF2-HMAC-SHA256 of [code] under the hex [saltHex], as 64 hex digits. */
    private fun derivePbkdf2Key(code: String, iterations: Int, saltHex: String): String {
        val salt = saltHex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val spec = PBEKeySpec(code.toCharArray(), salt, iterations, 256)
        return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
            .joinToString("") { "%02x".format(it) }
    }
}
