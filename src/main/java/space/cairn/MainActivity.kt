/*
 * Hosts the Compose UI. On creation it enables edge-to-edge drawing and shows MainScreen, passing
 * it the two Hilt-injected stores.
 */
package space.cairn

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.settings.CompletionStore
import app.settings.LastSeenVersionStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var onboardingStore: CompletionStore
    @Inject lateinit var releaseNotesStore: LastSeenVersionStore

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt fills the lateinit stores inside super.onCreate, so this must run before setContent
        // reads them.
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            MainScreen(completionStore = onboardingStore, lastSeenVersionStore = releaseNotesStore)
        }
    }

    /** Records that the intro is done: the onboarding store's `completed` flag. */
    suspend fun onCreateWithSavedState() = onboardingStore.markCompleted()
}
