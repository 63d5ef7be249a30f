/*
 * Holds refreshAll's iterator, cursor and owner reference while the loop in StackSyncRepository is
 * suspended.
 */
package app.market;

import java.util.Iterator;

/**
 * Continuation state for {@link StackSyncRepository#refreshAll}.
 */
public final class CursorIterationContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public CursorIterationContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Iterator iterator;
    public t7.a cursor;
    public StackSyncRepository service;
    public Object result;
    public int label;
    /**
     * Records the resumed value and sets label's sign bit while keeping its low bits, so 3 becomes
     * 0x80000003, then re-enters refreshAll.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshAll(this);
    }
}
