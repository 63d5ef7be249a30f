/*
 * A builder whose service(...) call must come before build(); the Service it stores is checked
 * non-null on entry.
 */
package app.tasks;

import android.app.Service;

import app.di.ViewComponentImpl;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

/**
 * Builds the service component; the app injects no service, so it holds no bindings.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public Service service;

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        // Calling build() before service(...) fails here with an IllegalStateException.
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ViewComponentImpl();
    }
}
