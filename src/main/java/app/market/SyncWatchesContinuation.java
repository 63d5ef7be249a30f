/*
 * Keeps WalletConnectService.syncWatches' locals, two maps and an iterator, across suspensions and
 * re-enters syncWatches when resumed.
 */
package app.market;

import java.util.Iterator;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncWatchesContinuation extends ContinuationImpl {
    public WalletConnectService self;
    public Map map;
    public Map results;
    /**
     * The saved Iterator lets the loop continue from where it stood after a suspension.
     */
    public Iterator iterator;
    public Object result;
    public int label;
    public final WalletConnectService owner;

    public SyncWatchesContinuation(WalletConnectService $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.owner.syncWatches(this);
    }
}
