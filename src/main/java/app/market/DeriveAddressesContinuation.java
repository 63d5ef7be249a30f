/*
 * Keeps StackSyncRepository.deriveAddresses' locals, counters and a map of values across
 * suspensions and re-enters that method when resumed.
 */
package app.market;

import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeriveAddressesContinuation extends ContinuationImpl {
    public Object cursor;
    public int count;
    public Map values;
    public Object first;
    public Object pending;
    public Object result;
    public int index;
    public int label;
    public String name;
    public int size;
    public final StackSyncRepository owner;

    public DeriveAddressesContinuation(StackSyncRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so deriveAddresses restores index, count and the rest from
        // here instead of using its null argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.deriveAddresses(null, this);
    }
}
