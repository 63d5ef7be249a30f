/*
 * Keeps the locals of the static ChainDataRepository.mapEach across suspensions and calls it
 * again, with owner as the repository, on resume.
 */
package app.market;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapEachContinuation extends ContinuationImpl {
    public String key;
    public z6.e_2 entries;
    public Iterator iterator;
    public Object first;
    public Object result;
    public int label;
    public final ChainDataRepository owner;

    public MapEachContinuation(ChainDataRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the three null arguments go unused.
        this.label |= Integer.MIN_VALUE;
        return ChainDataRepository.mapEach(this.owner, null, null, null, this);
    }
}
