/*
 * Keeps no state of its own: each get() asks Hilt's lifecycle module factory for an
 * ActivityRetainedLifecycle and returns it as Object.
 */
package app.di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import di.providers.ScopedProviderBase;

public final class ActivityRetainedLifecycleProvider implements ScopedProviderBase {

    @Override
    public final Object get() {
        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
    }
}
