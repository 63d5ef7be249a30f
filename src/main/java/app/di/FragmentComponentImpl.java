/*
 * Fragment component that keeps only its activity component: ViewModel factory requests are
 * forwarded there, and each view builder request creates a fresh builder.
 */
package app.di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {

    public final ActivityComponentImpl activityComponent;

    public FragmentComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                                 ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Fragments reuse the activity's ViewModel key list and builder setup, so any change to
        // that list in ActivityComponentImpl also reaches fragments.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public final ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewComponentBuilderImpl();
    }
}
