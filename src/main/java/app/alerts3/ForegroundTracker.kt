package app.alerts3

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock

/**
 * Tracks app foreground/background state via Activity lifecycle callbacks.
 * On the 0->1 foreground transition, fires [onForegroundCallback] if at
 * least 30 seconds have elapsed since the last time it fired.
 */
class ForegroundTracker : Application.ActivityLifecycleCallbacks {
    /**
     * Changed only from lifecycle callbacks, which run on the main thread. Only inForeground is
     * read from elsewhere.
     */
    private var startedActivityCount = 0
    private var lastForegroundMs = 0L

    /**
     * Volatile so other threads see the latest value without taking a lock.
     */
    @Volatile var inForeground = false
        private set

    /** Called on the 0->1 foreground transition. */
    var onForegroundCallback: (() -> Unit)? = null

    override fun onActivityStarted(activity: Activity) {
        startedActivityCount++
        if (startedActivityCount == 1) {
            inForeground = true
            // lastForegroundMs starts at 0 and elapsedRealtime counts from boot, so the first
            // foreground fires once the device has been up for 30 s. The monotonic clock ignores
            // wall-clock changes.
            val elapsed = SystemClock.elapsedRealtime() - lastForegroundMs
            if (elapsed >= MIN_FOREGROUND_INTERVAL_MS) {
                // Updated only when the callback fires, so the 30 s gap is measured from the last
                // fire, not from the last time the app came to the foreground.
                lastForegroundMs = SystemClock.elapsedRealtime()
                onForegroundCallback?.invoke()
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped so a stop with no matching start cannot push the count negative. A negative
        // count would hide the next 0->1 transition.
        startedActivityCount = (startedActivityCount - 1).coerceAtLeast(0)
        if (startedActivityCount == 0) inForeground = false
    }

    // no-op
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    private companion object {
        /** Minimum gap between foreground callbacks. */
        const val MIN_FOREGROUND_INTERVAL_MS = 30_000L
    }
}
