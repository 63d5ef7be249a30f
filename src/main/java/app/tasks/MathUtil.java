package app.tasks;

import app.di.ApplicationComponentImpl;
import app.di.SwitchingProvider;
import di.providers.ScopedProvider;
import di.providers.ScopedProviderBase;

/**
 * Scoped bindings of the application component: the binding with this id, built once on first
 * use and shared afterwards (Dagger's DoubleCheck.provider over the component's SwitchingProvider).
 */
public final class MathUtil {
    private MathUtil() {}

    public static ScopedProviderBase provider(ApplicationComponentImpl component, int id) {
        return ScopedProvider.of(new SwitchingProvider(component, id));
    }
}
