/*
 * Activity-retained component: it builds activity components tied to the application component and
 * to itself, and serves the retained lifecycle through one provider created at construction.
 */
package app.di;

import app.model.ScopedComponentBuilder;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import di.providers.ScopedProvider;
import di.providers.ScopedProviderBase;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponentBase {

    public final ApplicationComponentImpl contextModule;
    /**
     * Wraps an ActivityRetainedLifecycleProvider; getActivityRetainedLifecycle reads through this
     * wrapper rather than calling the Hilt factory itself.
     */
    public final ScopedProviderBase lifecycleProvider;
    public final ActivityRetainedComponentImpl self = this;

    public ActivityRetainedComponentImpl(final ApplicationComponentImpl applicationComponent) {
        this.contextModule = applicationComponent;
        this.lifecycleProvider = ScopedProvider.of(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public final ActivityComponentBuilder activityComponentBuilder() {
        return new ScopedComponentBuilder(contextModule, self);
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // get() yields Object, so the cast fixes the type; any other value would throw
        // ClassCastException.
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
