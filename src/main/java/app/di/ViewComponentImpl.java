/*
 * Stateless component object returned by ViewComponentBuilderImpl.build; it only implements Hilt's
 * view and service component interfaces.
 */
package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewComponentImpl
        implements ServiceComponent, GeneratedComponent, ViewComponent, ViewWithFragmentComponent {}
