/*
 * Builds Hilt activity and fragment components in two steps: construct the builder with its parent
 * components, set the Android object through its setter, then call build(). build() checks that
 * the object was set and creates the component implementation from the parent components only, so
 * the activity or fragment is checked but not handed on.
 */
package app.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.di.ActivityComponentImpl;
import app.di.ActivityRetainedComponentImpl;
import app.di.ApplicationComponentImpl;
import app.di.FragmentComponentImpl;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds an activity component under its retained component; {@link ForFragment} builds a
 * fragment component under an activity component.
 */
public final class ScopedComponentBuilder implements ActivityComponentBuilder {
    public final ApplicationComponentImpl applicationComponent;
    public final ActivityRetainedComponentImpl activityRetainedComponent;
    public Activity activity;

    public ScopedComponentBuilder(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public ScopedComponentBuilder activity(Activity activity) {
        // checkNotNull throws on a null activity, so the failure shows up here rather than later
        // in build().
        this.activity = Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Throws IllegalStateException when activity() was never called, so the setter has to run
        // before build().
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(applicationComponent, activityRetainedComponent);
    }

    /**
     * Follows the same set-then-build steps, and also takes the activity component as a parent.
     */
    public static final class ForFragment implements FragmentComponentBuilder {
        public final ApplicationComponentImpl applicationComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponentImpl activityComponent;
        public Fragment fragment;

        public ForFragment(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent,
                           ActivityComponentImpl activityComponent) {
            this.applicationComponent = applicationComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public ForFragment fragment(Fragment fragment) {
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            // Throws when fragment() was not called before build().
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(applicationComponent, activityRetainedComponent, activityComponent);
        }
    }
}
