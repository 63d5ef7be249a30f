/*
 * Builds the activity-retained component: a SavedStateHandleHolder has to be passed to
 * savedStateHandleHolder before build, which checks that it was set and then creates the component
 * from the object held in applicationComponent.
 */
package app.cache;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import app.di.ActivityRetainedComponentImpl;
import app.di.ApplicationComponentImpl;
import dagger.internal.Preconditions;

public final class ActivityRetainedBuilder implements ActivityRetainedComponentBuilder {
    public Object applicationComponent;
    public Object savedStateHolder;

    @Override
    public ActivityRetainedComponent build() {
        // Throws when no holder was set; the holder is only checked here and is not passed on to
        // the new component.
        Preconditions.checkBuilderRequirement((SavedStateHandleHolder) this.savedStateHolder, SavedStateHandleHolder.class);
        return new ActivityRetainedComponentImpl((ApplicationComponentImpl) this.applicationComponent);
    }

    @Override
    public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder savedStateHandleHolder) {
        // Calling getClass makes a null holder fail here with a NullPointerException instead of
        // later at build.
        savedStateHandleHolder.getClass();
        this.savedStateHolder = savedStateHandleHolder;
        return this;
    }
}
