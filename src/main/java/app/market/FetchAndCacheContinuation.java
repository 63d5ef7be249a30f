/*
 * Keeps NewsRepo.fetchAndCache's locals, including items, the current fetcher and an instant,
 * across suspensions and re-enters fetchAndCache on resume.
 */
package app.market;

import java.time.Instant;
import java.util.Iterator;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.news.NewsFetcher;

public final class FetchAndCacheContinuation extends ContinuationImpl {
    public NewsRepo self;
    public List items;
    /**
     * The saved Iterator lets iteration go on from where it stood after a suspension.
     */
    public Iterator iterator;
    public NewsFetcher source;
    public Instant instant;
    public Object result;
    public final NewsRepo owner;
    public int label;

    public FetchAndCacheContinuation(NewsRepo $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchAndCache(this);
    }
}
