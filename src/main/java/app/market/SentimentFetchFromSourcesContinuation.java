/*
 * Keeps SentimentRepository.fetchFromSources' locals, the items, an instant and the current
 * OnchainSourceKey, across suspensions and re-enters that method when resumed.
 */
package app.market;

import java.time.Instant;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import space.cairn.data.sources.onchain.OnchainSourceKey;

public final class SentimentFetchFromSourcesContinuation extends ContinuationImpl {
    public SentimentRepository self;
    /**
     * The saved Iterator lets iteration continue from where it stood after a suspension.
     */
    public Iterator iterator;
    public List items;
    public Instant instant;
    public Object result;
    public final SentimentRepository owner;
    public OnchainSourceKey source;
    public int label;

    public SentimentFetchFromSourcesContinuation(SentimentRepository $this, ContinuationImpl completion) {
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
