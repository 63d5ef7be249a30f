/*
 * Keeps StackSyncRepository.rescanAll's locals, including an iterator, across suspensions and
 * re-enters rescanAll on resume.
 */
package app.market;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RescanAllContinuation extends ContinuationImpl {
    /**
     * The saved Iterator lets the loop continue from where it stood after a suspension.
     */
    public Iterator iterator;
    public t7.a cursor;
    public Object result;
    public StackSyncRepository symbol;
    public final StackSyncRepository owner;
    public int label;

    public RescanAllContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.owner.rescanAll(this);
    }
}
