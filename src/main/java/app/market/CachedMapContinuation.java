/*
 * Saved locals of StackSyncRepository.loadSnapshots, such as its map, cursor and offset, stay in
 * these fields while the call is suspended, and the owner is re-entered on resume.
 */
package app.market;

import java.util.LinkedHashMap;

/**
 * Continuation state for {@link StackSyncRepository#loadSnapshots}.
 */
public final class CachedMapContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public CachedMapContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public o6.g first;
    public o6.g second;
    public StackSyncRepository service;
    public LinkedHashMap map;
    public t7.a cursor;
    public long offset;
    public Object result;
    public int label;
    /**
     * Sets the sign bit of label while keeping its resume point, then calls loadSnapshots with
     * this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadSnapshots(this);
    }
}
