/*
 * Keeps NwcWalletSync.pruneMissing's locals, a set of keys and an iterator, across suspensions and
 * re-enters pruneMissing when resumed.
 */
package app.market;

import java.util.Iterator;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PruneMissingContinuation extends ContinuationImpl {
    public NwcWalletSync self;
    /**
     * The saved Iterator lets the pass continue from where it stood after a suspension.
     */
    public Iterator iterator;
    public Set keys;
    public Object result;
    public int label;
    public final NwcWalletSync owner;

    public PruneMissingContinuation(NwcWalletSync $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.owner.pruneMissing(null, this);
    }
}
