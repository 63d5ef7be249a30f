package app.di

import android.content.Context

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.releasenotes.ReleaseNote
import app.releasenotes.ReleaseNoteVersionComparator
import app.releasenotes.ReleaseNotes

import app.settings.LastSeenVersionStore
import app.ui.ReleaseNotesSheet

import kotlinx.coroutines.launch

private suspend fun loadReleaseNotes(
    store: LastSeenVersionStore,
    context: Context,
    result: MutableState<List<ReleaseNote>?>,
) {
    // lastSeen at or above 23 shows nothing. For example, lastSeen 21 lists every release with a
    // versionCode above 21, in comparator order.
    val currentVersion = 23
    val lastSeen = store.readLastSeenVersionCode()
    if (lastSeen == null) {
        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
        // Equal install and update times mean the package has never been updated.
        val isFreshInstall = packageInfo.firstInstallTime == packageInfo.lastUpdateTime
        val latest = ReleaseNotes.LATEST
        // Only an updated install with known notes shows the latest entry; otherwise the version is just recorded
        if (isFreshInstall || latest == null) { store.writeLastSeenVersionCode(currentVersion) } else { result.value = listOf(latest) }
        return
    }
    if (lastSeen >= currentVersion) return
    val newly = ReleaseNotes.RELEASES
        .filter { it.versionCode > lastSeen }
        .sortedWith(ReleaseNoteVersionComparator())
    // With nothing newer to show, the stored code moves to 23 so the next run returns early.
    if (newly.isNotEmpty()) { result.value = newly } else { store.writeLastSeenVersionCode(currentVersion) }
}

/**
 * The "what's new" sheet after an update: the notes [loadReleaseNotes] finds are shown once, and
 * dismissing them records version 23 as seen.
 */
@Composable
fun ReleaseNotesPrompt(store: LastSeenVersionStore) {
    val context = LocalContext.current
    val notes = remember { mutableStateOf<List<ReleaseNote>?>(null) }
    LaunchedEffect(store) { loadReleaseNotes(store, context, notes) }
    val shown = notes.value ?: return
    // The write runs on the activity's scope, so it finishes after the sheet has left.
    val scope = LocalLifecycleOwner.current.lifecycleScope
    ReleaseNotesSheet(shown) {
        notes.value = null
        scope.launch { store.writeLastSeenVersionCode(23) }
    }
}
