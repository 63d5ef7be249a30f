package di.providers;

/**
 * Provider type accepted and returned by the caching providers in this package.
 */
public interface ScopedProviderBase<T> extends dagger.internal.Provider<T> {}
