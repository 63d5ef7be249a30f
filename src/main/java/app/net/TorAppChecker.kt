/*
 * Reports whether the package named by ORBOT_PACKAGE is installed; a failed lookup counts as not
 * installed.
 */
package app.net

import android.content.Context
import app.settings.ProxySettingsLoader

class TorAppChecker(
    private val context: Context,
    val proxyStore: ProxySettingsLoader
) {
    companion object {
        const val ORBOT_PACKAGE = "org.torproject.android"
    }

    val isTorInstalled: Boolean
        get() = runCatching { context.packageManager.getPackageInfo(ORBOT_PACKAGE, 0) }.isSuccess
}
