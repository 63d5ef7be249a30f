/*
 * Keeps SentimentRepository.enrichWithCache's list of items across a suspension and re-enters that
 * method when resumed.
 */
package app.market;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EnrichWithCacheContinuation extends ContinuationImpl {
    public Object result;
    public final SentimentRepository owner;
    public int label;
    public List items;

    public EnrichWithCacheContinuation(SentimentRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the saved items are used instead of the null argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.enrichWithCache(null, this);
    }
}
