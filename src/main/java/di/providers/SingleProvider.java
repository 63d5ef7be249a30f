package di.providers;

import app.di.SwitchingProvider;

/**
 * Caching decorator for a factory-backed provider. Unlike {@link ScopedProvider}, access is not
 * synchronized and recursive invocation is not detected.
 */
public final class SingleProvider implements ScopedProviderBase {
    public static final Object UNINITIALIZED = new Object();

    public volatile SwitchingProvider factory;

    /** {@link #UNINITIALIZED} until the factory is first invoked; the cached instance afterward. */
    public volatile Object value;

    public static ScopedProviderBase of(SwitchingProvider factory) {
        var instance = new SingleProvider();
        instance.value = UNINITIALIZED;
        instance.factory = factory;
        return instance;
    }

    @Override
    public Object get() {
        Object result = value;
        if (result == UNINITIALIZED) {
            SwitchingProvider currentFactory = factory;
            // A null factory means another thread already cached its result, since value is
            // written before factory is cleared.
            if (currentFactory == null) {
                return value;
            }
            result = currentFactory.get();
            // This must come before clearing factory, or a reader seeing a null factory could
            // still read the sentinel.
            value = result;
            factory = null;
        }
        return result;
    }
}
