/*
 * Looks up UpdaterEntryPoint through Hilt from the application context, so any Context a caller
 * holds will work.
 */
package app.widget

import android.content.Context
import dagger.hilt.android.EntryPointAccessors

internal object EntryPointHolder {
    fun entryPointFor(context: Context): UpdaterEntryPoint =
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            UpdaterEntryPoint::class.java,
        )
}
