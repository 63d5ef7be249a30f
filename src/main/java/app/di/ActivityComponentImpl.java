/*
 * Acts as the activity-level component: it holds the application and activity-retained components
 * and passes them to every builder it creates for fragments, ViewModels and views. Each builder
 * method returns a new builder, so builders from separate calls share no state. getViewModelKeys
 * lists classes by fully qualified name, and getHiltInternalFactoryFactory pairs that list with a
 * fresh ViewModel builder.
 */
package app.di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import app.model.ScopedComponentBuilder;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;

public final class ActivityComponentImpl extends ActivityComponentBase {

    public final ApplicationComponentImpl applicationComponent;
    /**
     * Alias of this, handed to the fragment builder so fragments can reach this activity
     * component.
     */
    public final ActivityComponentImpl self = this;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder gets all three components, matching the three arguments of
        // FragmentComponentImpl's constructor.
        return new ScopedComponentBuilder.ForFragment(applicationComponent, activityRetainedComponent, self);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Rebuilds the key map on every call; its ViewModel builder is separate from any builder
        // returned by getViewModelComponentBuilder.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent);
    }

    @Override
    public final Map<Class<?>, Boolean> getViewModelKeys() {
        // The size hint 17 matches the number of put calls below. Every value is the same TRUE, so
        // only the keys carry information.
        MapBuilder<String, Boolean> builder = MapBuilder.newMapBuilder(17);
        Boolean value = Boolean.TRUE;
        builder.put("app.alerts.ui.AlertsViewModel", value);
        builder.put("app.alerts.ui.AlertsViewModel2", value);
        builder.put("app.alerts.TimerViewModel", value);
        builder.put("app.cycle.IndicatorViewModel", value);
        builder.put("app.cycle.CycleViewModel", value);
        builder.put("emailverify.EmailVerifyViewModel", value);
        builder.put("app.flow.StoreViewModel", value);
        builder.put("app.flow.SettingsViewModel", value);
        builder.put("app.ui.NetworkViewModel", value);
        builder.put("app.indicators.StackSelectionController", value);
        builder.put("app.flow.PasscodeViewModel", value);
        builder.put("app.wallet.StackViewModel", value);
        builder.put("app.today.TodayViewModel", value);
        builder.put("app.flow.ProxyViewModel", value);
        builder.put("app.wallet.WatchViewModel", value);
        builder.put("app.velvadex.WidgetConfigViewModel", value);
        builder.put("app.velvadex.WidgetViewModel", value);
        Map<String, Boolean> keys = builder.build();

        // LazyClassKeyMap.of presents the String-keyed map under the Class key type and matches
        // classes by name, so building it loads none of the listed classes.
        return LazyClassKeyMap.of(keys);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // The builder starts with no view; view(View) must be called before build().
        return new ViewComponentBuilderImpl();
    }
}
