package app.di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import space.cairn.util.WalletUtils;
import space.cairn.codec.CodecBuilder;
import app.collect.FrozenMap;
import app.model.ScopedComponentBuilder;
import di.providers.ViewModelFactoryMap;

/**
 * Activity-level component; it keeps its application and retained parents so child builders can be
 * wired from here.
 */
public final class ActivityComponentImpl extends ActivityComponentBase {

    public final ApplicationComponentImpl applicationComponent;
    /**
     * Same object as this, handed to child builders as their parent activity component.
     */
    public final ActivityComponentImpl self = this;
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    public ActivityComponentImpl(ApplicationComponentImpl applicationComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.applicationComponent = applicationComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final FragmentComponentBuilder fragmentComponentBuilder() {
        return new ScopedComponentBuilder(applicationComponent, activityRetainedComponent, self, 8);
    }

    @Override
    public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Creates a fresh view-model component builder on each call, bound to the application and
        // retained components only.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent));
    }

    @Override
    public final ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelComponentBuilderImpl(applicationComponent, activityRetainedComponent);
    }

    @Override
    public final Map getViewModelKeys() {
        // The expected size 17 must match the number of keys put below; change both together when
        // a key is added or removed.
        WalletUtils.requireNonNegative(17, "expectedSize");
        CodecBuilder builder = new CodecBuilder(17);
        // All 17 keys share the one Boolean.TRUE value.
        Boolean value = Boolean.TRUE;
        builder.put("da.g0", value);
        builder.put("da.y0", value);
        builder.put("aa.i", value);
        builder.put("ea.q", value);
        builder.put("ea.x", value);
        builder.put("ha.k", value);
        builder.put("fa.w", value);
        builder.put("fa.c0", value);
        builder.put("ga.c", value);
        builder.put("ia.d", value);
        builder.put("fa.h0", value);
        builder.put("ja.s", value);
        builder.put("ka.g", value);
        builder.put("fa.m0", value);
        builder.put("ja.e0", value);
        builder.put("la.j", value);
        builder.put("la.n", value);
        FrozenMap keys = builder.build();

        return new ViewModelFactoryMap(keys);
    }

    @Override
    public final ViewComponentBuilder viewComponentBuilder() {
        // Starts with no view; build() checks for one, so callers set it through view(View) first.
        return new ViewComponentBuilderImpl();
    }
}
