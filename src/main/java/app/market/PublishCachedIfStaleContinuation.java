/*
 * Keeps SentimentRepository.publishCachedIfStale's saved state across a suspension and calls that
 * method again on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PublishCachedIfStaleContinuation extends ContinuationImpl {
    public SentimentRepository self;
    public Object result;
    public int label;
    public final SentimentRepository owner;

    public PublishCachedIfStaleContinuation(SentimentRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the saved fields are used instead of a fresh
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.publishCachedIfStale(this);
    }
}
