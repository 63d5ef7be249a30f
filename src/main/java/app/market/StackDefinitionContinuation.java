/*
 * Keeps scanStack's state for StackSyncRepository while the call is suspended: an iterator, two
 * maps, the stack definition being scanned, a key, an int index and the owner reference.
 */
package app.market;

import java.util.Iterator;
import java.util.Map;

import space.cairn.domain.stack.StackDefinition;

/**
 * Continuation state for {@link StackSyncRepository#scanStack}.
 */
public final class StackDefinitionContinuation extends s6.c_2 {
    public final StackSyncRepository owner;

    public StackDefinitionContinuation(StackSyncRepository owner, s6.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    public Iterator iterator;
    public Map map;
    public Map values;
    public StackDefinition definition;
    public String key;
    public int index;
    public StackSyncRepository service;
    public Object result;
    public int label;
    /**
     * Sets label's sign bit and re-enters scanStack with three null arguments and this frame.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.scanStack(null, null, null, this);
    }
}
