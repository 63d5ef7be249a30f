/*
 * Keeps the certificate fingerprints accepted for each host as one JSON list in private
 * SharedPreferences, mirrored by pinsState. The list is read lazily, once, by the first call to
 * loadPins. pin and unpin then rewrite the whole list on the IO dispatcher and replace the flow
 * value. Exempt hosts can never be pinned, and sha256Hex gives the lower-case hex form that
 * entries are compared in.
 */
package app.net

import android.content.Context
import android.content.SharedPreferences
import java.security.MessageDigest
import java.time.Clock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import space.cairn.data.net.PinnedCert

class CertPinStore(
    private val context: Context,
    private val json: Json,
    private val clock: Clock
) {

    companion object {
        private const val KEY_PINS = "pins"
        val exemptHosts = setOf(
            "mempool.space",
            "mempool-mirror.example",
            "blockstream.info",
            "project-site.example",
            "situationroom.space",
            "api.stlouisfed.org",
            "api.api-ninjas.com",
            "1ml.com",
            "amboss.space",
        )

        /**
         * Matches the host itself or any subdomain, ignoring case: "x.base" matches base, but
         * "xbase" does not, because of the dot prefix.
         */
        fun isExemptHost(host: String): Boolean {
            val h = host.lowercase()
            return exemptHosts.any { base -> h == base || h.endsWith(".$base") }
        }
    }

    private val prefs: SharedPreferences? by lazy {
        context.getSharedPreferences("cert_pins_store", Context.MODE_PRIVATE)
    }

    @Volatile private var loaded = false
    val pinsState = MutableStateFlow<List<PinnedCert>>(emptyList())

    fun getPinsFor(host: String): Set<String> {
        loadPins()
        // Uses an exact, case-sensitive host match, unlike the subdomain match in isExemptHost.
        return pinsState.value.filter { it.host == host }.map { it.fingerprintSha256 }.toSet()
    }

    /**
     * The volatile flag lets loaded calls skip the lock, and the second check inside stops a
     * waiting thread from reading again. Missing or undecodable data gives an empty list and is
     * still marked loaded, so it is not retried.
     */
    fun loadPins() {
        if (loaded) return
        synchronized(this) {
            if (loaded) return
            val raw = prefs?.getString(KEY_PINS, null)
            val list =
                raw?.let {
                    runCatching { json.decodeFromString(ListSerializer(PinnedCert.serializer()), it) }.getOrNull()
                }
                    ?: emptyList()
            pinsState.value = list
            loaded = true
        }
    }

    /**
     * Trusts the certificate [fingerprintSha256] for [host] (trust on first use). Pinning the same
     * pair again replaces it at the end of the list with a fresh time. Exempt hosts are never
     * pinned; returns false for them and when there is no storage.
     */
    suspend fun pin(host: String, fingerprintSha256: String, subject: String): Boolean = withContext(Dispatchers.IO) {
        if (isExemptHost(host)) return@withContext false
        // Must run first, because filtering an unloaded, empty state and writing it would erase
        // the stored pins.
        loadPins()
        val store = prefs ?: return@withContext false
        // Drops an earlier copy of the same pair so that it appears once: with pins [A, B] for a
        // host, pinning A again gives [B, A] with a new time.
        val kept = pinsState.value.filter { it.host != host || it.fingerprintSha256 != fingerprintSha256 }
        val newList = kept + PinnedCert(host, fingerprintSha256, subject, clock.millis())
        store.edit().putString(KEY_PINS, json.encodeToString(ListSerializer(PinnedCert.serializer()), newList)).apply()
        pinsState.value = newList
        true
    }

    /** Stops trusting the certificate [fingerprintSha256] for [host]. */
    suspend fun unpin(host: String, fingerprintSha256: String) = withContext(Dispatchers.IO) {
        loadPins()
        val store = prefs ?: return@withContext
        val remaining = pinsState.value.filterNot { it.host == host && it.fingerprintSha256 == fingerprintSha256 }
        store.edit().putString(KEY_PINS, json.encodeToString(ListSerializer(PinnedCert.serializer()), remaining)).apply()
        pinsState.value = remaining
    }

}

/** Lower-case hex of the SHA-256 digest, two digits a byte: the form pins are stored in. */
fun ByteArray.sha256Hex(): String = MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }
