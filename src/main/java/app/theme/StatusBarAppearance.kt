package app.theme

import android.app.Activity
import android.os.Build
import android.view.View

import f3.t0_2
import f3.u0_2

class StatusBarAppearance(val view: View, val dark: Boolean) : () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException when the view's context is not itself an Activity.
        val window = (view.context as Activity).window
        // Controller implementation depends on the platform version
        val controller = if (Build.VERSION.SDK_INT >= 30) u0_2(window) else t0_2(window)
        controller.o0(!dark)
    }
}
