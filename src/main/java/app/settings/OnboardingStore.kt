package app.settings

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Device-local Preferences DataStore for onboarding state.
 */
internal val Context.onboardingDataStore by preferencesDataStore(name = "cairn_onboarding")
