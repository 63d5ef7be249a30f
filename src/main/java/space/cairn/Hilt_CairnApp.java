/*
 * Injection runs through the application component alone. The component manager calls its factory
 * lambda the first time the component is requested. hiltInternalInject casts that component to the
 * generated injector to fill CairnApp.
 */
package space.cairn;

import android.app.Application;

import androidx.annotation.CallSuper;

import app.di.ApplicationComponentImpl;
import app.di.CairnAppGeneratedInjector;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The base Hilt generates for CairnApp: it holds the application component, created on first use
 * from this application's context, and injects CairnApp's fields before CairnApp.onCreate runs.
 */
public abstract class Hilt_CairnApp extends Application implements GeneratedComponentManagerHolder {
    /**
     * Keeps injection to a single pass even if hiltInternalInject is called again.
     */
    private boolean injected = false;

    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new ApplicationComponentImpl(new ApplicationContextModule(Hilt_CairnApp.this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injecting before super.onCreate means CairnApp's fields are ready as soon as its own
        // super call returns.
        hiltInternalInject();
        super.onCreate();
    }

    protected void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((CairnAppGeneratedInjector) generatedComponent()).injectCairnApp(UnsafeCasts.<CairnApp>unsafeCast(this));
        }
    }
}
