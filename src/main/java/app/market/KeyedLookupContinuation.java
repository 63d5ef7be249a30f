/*
 * Keeps importStack's name, key and payload for StackSyncRepository while the import is suspended.
 */
package app.market;

/**
 * Continuation state for {@link StackSyncRepository#importStack}.
 */
public final class KeyedLookupContinuation extends s6.c_2 {
    public final StackSyncRepository repository;

    public KeyedLookupContinuation(StackSyncRepository repository, s6.c_2 completion) {
        super(completion);
        this.repository = repository;
    }

    public String name;
    public String key;
    public Object payload;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit, keeping its resume point, then re-enters importStack with two null
     * arguments and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.importStack(null, null, this);
    }
}
