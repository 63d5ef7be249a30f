/*
 * Holds the stack definitions as one JSON list in an encrypted preferences file and publishes them
 * in a state flow. load reads the list once on the IO dispatcher and sets a loaded flag; save
 * drops its input until then.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import space.cairn.domain.stack.StackDefinition

class StackDefinitionStore(private val context: Context, private val json: Json) {
    /**
     * Null when the encrypted file cannot be created; then save does nothing and load only marks
     * the store as loaded.
     */
    private val preferences: SharedPreferences? by lazy {
        runCatching {
            EncryptedSharedPreferences.create(
                context,
                "cairn_stack_definitions",
                MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        }.getOrNull()
    }

    val state = MutableStateFlow<List<StackDefinition>>(emptyList())

    private var loaded = false

    /** Persists [stacks] and publishes them, but only once the store has been loaded. */
    fun save(stacks: List<StackDefinition>) {
        val prefs = preferences
        // A save issued before load finishes is neither written nor published, so afterward the
        // state still shows the stored list.
        if (prefs != null && loaded) {
            val encoded = json.encodeToString(ListSerializer(StackDefinition.serializer()), stacks)
            prefs.edit().putString("stack_definitions_json", encoded).apply()
            state.value = stacks
        }
    }

    suspend fun load() {
        if (!loaded) withContext(Dispatchers.IO) {
            val stored = preferences?.getString("stack_definitions_json", null)
            if (stored != null) {
                // A corrupt entry leaves the state empty, yet loaded still becomes true, so the
                // next save overwrites that entry.
                runCatching { json.decodeFromString(ListSerializer(StackDefinition.serializer()), stored) }
                    .onSuccess { state.value = it }
            }
            loaded = true
        }
    }
}
