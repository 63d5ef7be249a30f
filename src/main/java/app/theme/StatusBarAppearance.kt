/*
 * Callable that gives the status bar the light appearance unless dark is true. It needs the view's
 * context to be an Activity, or the cast fails.
 */
package app.theme

import android.app.Activity
import android.view.View
import androidx.core.view.WindowInsetsControllerCompat

class StatusBarAppearance(val view: View, val dark: Boolean) : () -> Unit {
    override fun invoke() {
        val window = (view.context as Activity).window
        // Controller implementation depends on the platform version
        val controller = WindowInsetsControllerCompat(window, view)
        controller.isAppearanceLightStatusBars = !dark
    }
}
