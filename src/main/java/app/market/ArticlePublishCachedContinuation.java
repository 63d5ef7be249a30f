/*
 * Keeps ArticleRepository.publishCached's saved state while it is suspended and re-enters that
 * method on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ArticlePublishCachedContinuation extends ContinuationImpl {
    public ArticleRepository self;
    public Object result;
    public int label;
    public final ArticleRepository owner;
    public CacheKey request;

    public ArticlePublishCachedContinuation(ArticleRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so the null arguments are ignored in favour of these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return this.owner.publishCached(null, null, this);
    }
}
