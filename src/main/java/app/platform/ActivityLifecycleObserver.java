/*
 * Reacts to activity lifecycle events, with the label choosing which event matters. Label 0 acts
 * on ON_STOP by cancelling any input events still pending on the decor view. Every other label
 * acts on ON_DESTROY: it drops references held by the activity, clears the ViewModelStore unless
 * the activity is being recreated, and detaches the reporter from the decor view. All other events
 * are ignored.
 */
package app.platform;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import space.cairn.MainActivity;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final MainActivity activity;
    public final int label;

    public ActivityLifecycleObserver(MainActivity mainActivity, int i) {
        this.label = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        MainActivity mainActivity = this.activity;
        switch (this.label) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = mainActivity.getWindow();
                    // peekDecorView returns null rather than creating the decor view, so a window
                    // that was never shown is left alone.
                    View peekDecorView = window != null ? window.peekDecorView() : null;
                    if (peekDecorView != null) {
                        peekDecorView.cancelPendingInputEvents();
                    }
                    break;
                }
                break;
            default:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    mainActivity.b.b = null;
                    // During a configuration change the ViewModels are kept so the recreated
                    // activity can reuse them; they are cleared only on a real destroy.
                    if (!mainActivity.isChangingConfigurations()) {
                        mainActivity.getViewModelStore().clear();
                    }
                    j_2 reporter = mainActivity.f;
                    Activity activity = reporter.d;
                    View decorView = activity.getWindow().getDecorView();
                    // The reporter is removed both as a posted callback and as a draw listener, so
                    // neither path runs it after destroy.
                    decorView.removeCallbacks(reporter);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(reporter);
                    break;
                }
                break;
        }
    }
}
