/*
 * Keeps ChainRepository.fetchFromSources' locals, the current LightningFetchStep and a
 * LightningNetwork value, across suspensions and re-enters it when resumed.
 */
package app.market;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.metrics.LightningNetwork;
import space.cairn.data.sources.lightning.LightningFetchStep;

public final class LightningContinuation extends ContinuationImpl {
    public ChainRepository self;
    /**
     * The saved Iterator lets iteration continue from where it stood after a suspension.
     */
    public Iterator iterator;
    public Object result;
    public final ChainRepository owner;
    public LightningFetchStep source;
    public int label;
    public LightningNetwork model;

    public LightningContinuation(ChainRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchFromSources(this);
    }
}
