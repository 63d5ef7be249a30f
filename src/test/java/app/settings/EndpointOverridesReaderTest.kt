/*
 * Checks that endpoint overrides written to the endpoint DataStore read back normalised. A value
 * is trimmed and given an http scheme when it has none. A blank, malformed or missing value reads
 * as null.
 */
package app.settings

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EndpointOverridesReaderTest {
    private val context = RuntimeEnvironment.getApplication()

    /** The store outlives the test in this JVM; the next app start must not read these values. */
    @After
    fun clear() = runBlocking { context.endpointStore.edit { it.clear() }; Unit }

    @Test
    fun storedOverridesComeBackNormalised() = runBlocking {
        context.endpointStore.edit {
            it[stringPreferencesKey("mempool")] = "  192.168.1.5:3006/api/ "
            it[stringPreferencesKey("esplora")] = "https://node.local/esplora"
            it[stringPreferencesKey("brk")] = "   "
            // The space inside the host makes this value read as null. The key "oneml" is read
            // into the field oneMl.
            it[stringPreferencesKey("oneml")] = "http://exa mple"
        }
        val overrides = EndpointOverridesReader(context).load()
        assertEquals("http://192.168.1.5:3006/api/", overrides.mempool)
        assertEquals("https://node.local/esplora", overrides.esplora)
        assertNull(overrides.brk)
        assertNull(overrides.oneMl)
        // amboss was never written, so it reads as null.
        assertNull(overrides.amboss)
    }
}
