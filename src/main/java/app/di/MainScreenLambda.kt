package app.di

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import app.alerts.ScreenLambda

import app.screens.MainScreens
import app.screens.RootEffects

import app.settings.CompletionStore
import app.settings.LastSeenVersionStore

import app.theme.AppTheme

// kind 0: root box with the release notes prompt, kind 1: onboarding-aware surface, otherwise: themed kind 1
class MainScreenLambda(
    completionStore: CompletionStore,
    lastSeenVersionStore: LastSeenVersionStore,
    kind: Int,
) {
    @JvmField val kind: Int = kind
    @JvmField val completionStore: CompletionStore = completionStore
    @JvmField val lastSeenVersionStore: LastSeenVersionStore = lastSeenVersionStore

    /**
     * Kind 0 and kind 1 each draw one screen; any other kind takes the else branch.
     */
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                    RootEffects()
                    val fill = Modifier.fillMaxSize()
                    Box(fill) {
                    MainScreens.AppScaffold()
                    val releaseNotesStore: LastSeenVersionStore = lastSeenVersionStore
                    // The prompt comes after RootEffects and the scaffold, inside the same box,
                    // and reads the LastSeenVersionStore.
                    ReleaseNotesPrompt(releaseNotesStore)
                    }
            }
            1 -> {
                    val onboardingStore: CompletionStore = completionStore
                    val data = onboardingStore.completed
                    // The state is null until the store has been read, and collected while the
                    // screen is at least STARTED; the resulting state is handed to AppContent.
                    val onboardingState: State<Boolean?> = data.collectAsStateWithLifecycle(
                        null,
                        minActiveState = Lifecycle.State.STARTED,
                    )
                    // Created as false once; later passes reuse the stored one.
                    val updateState = remember { mutableStateOf(false) }
                    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
                        ScreenLambda(this@MainScreenLambda, onboardingState, updateState).Content()
                    }
            }
            else -> {
                    // The fallback wraps a new kind-1 lambda in AppTheme, so themed content always
                    // goes through the onboarding branch.
                    AppTheme(false) { MainScreenLambda(completionStore, lastSeenVersionStore, 1).Content() }
            }
        }
    }
}
