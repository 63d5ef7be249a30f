/*
 * Works as a DisposableEffect body: it walks the ContextWrapper chain to the hosting activity and,
 * when asked, sets FLAG_KEEP_SCREEN_ON on its window. It then returns a disposal that clears the
 * flag.
 */
package app.chart.render

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class KeepScreenOnEffect(
  private val context: Context,
  private val keepScreenOn: Boolean,
): (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
    // unwrap context wrappers until the hosting activity is found
    val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
      .filterIsInstance<Activity>()
      .firstOrNull()
    val window = activity?.window
    if(keepScreenOn && window != null) {
      // keeps the screen on while this window is visible
      window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    // Clearing runs whenever a window was found, even if keepScreenOn was false. If no activity is
    // found, nothing is set or cleared.
    return disposableEffectScope.onDispose {
      window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
