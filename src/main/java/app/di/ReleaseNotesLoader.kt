package app.di

import android.content.Context

import app.releasenotes.ReleaseNoteVersionComparator
import app.releasenotes.ReleaseNotes

import app.settings.LastSeenVersionStore

import java.util.concurrent.atomic.AtomicInteger

import k0.a1_2

private suspend fun loadReleaseNotes(
    store: LastSeenVersionStore,
    context: Context,
    result: a1_2,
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
        if (isFreshInstall || latest == null) { store.writeLastSeenVersionCode(currentVersion) } else { result.value = z4.s_2.S(latest) }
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
 * remaining must start at flows.size; a higher start leaves the channel open and a lower one
 * closes it while collectors still run.
 */
private suspend fun collectAll(
    flows: Array<o7.h_2>,
    index: Int,
    remaining: AtomicInteger,
    producer: n7.e_2,
) {
    try {
        flows[index].a(p7.m_2(producer, index))
    } finally {
        // The last finished collector closes the shared channel
        if (remaining.decrementAndGet() == 0) {
            producer.g(null)
        }
    }
}
