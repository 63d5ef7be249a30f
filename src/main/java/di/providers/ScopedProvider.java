package di.providers;

/**
 * Caching and double-checked-locking decorator for a {@link ScopedProviderBase} — caches the
 * wrapped provider's result under concurrent access, and fails when a recursive invocation
 * (circular scoped dependency) returns a different result.
 */
public final class ScopedProvider implements ScopedProviderBase {
    /**
     * This sentinel is distinct from any delegate result, so a null result is cached like any
     * other value.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile ScopedProviderBase delegate;

    /** {@link #UNINITIALIZED} until the delegate is first invoked; the cached instance afterward. */
    public volatile Object value;

    /**
     * Re-wrapping is a no-op: wrapping an already-{@code ScopedProvider} simply returns it unchanged.
     */
    public static ScopedProviderBase of(ScopedProviderBase delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        var instance = new ScopedProvider();
        // Without this, the default null would be returned as if cached, and the delegate would
        // never be called.
        instance.value = UNINITIALIZED;
        instance.delegate = delegate;
        return instance;
    }

    @Override
    public Object get() {
        // DCL: the unsynchronized read is the lock-free fast path for the common (already-
        // initialized) case, so reading this.value outside the lock below is the intentional
        // shortcut—not an accidental race—per double-checked-locking. The re-read inside the
        // synchronized block is the authoritative check.
        Object result = value;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = value;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // Guards against recursive invocation (circular scoped deps) returning
                    // different values: throws immediately on mismatch instead of silently
                    // caching whichever happened to finish first.
                    var capturedDelegate = value;
                    if (capturedDelegate != UNINITIALIZED && capturedDelegate != result) {
                        throw new IllegalStateException(
                                "Scoped provider was invoked recursively returning different results: "
                                        + capturedDelegate + " & " + result
                                        + ". This is likely due to a circular dependency.");
                    }
                    value = result;
                    // Dropping the delegate lets it be collected. Later calls never reach it,
                    // because value is no longer the sentinel.
                    delegate = null;
                }
            }
        }
        return result;
    }
}
