/*
 * Keeps ArticleRepository.fetchFromSources' locals and resume point across suspensions, and
 * re-enters that method when resumed.
 */
package app.market;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.metrics.ChartWindow;
import app.metrics.Sparkline;
import space.cairn.data.sources.price.PriceConversionProvider;

public final class ArticleFetchFromSourcesContinuation extends ContinuationImpl {
    public ArticleRepository self;
    public CacheKey cursor;
    public ChartWindow key;
    public Object pending;
    public Object result;
    public int label;
    public PriceConversionProvider source;
    public final ArticleRepository owner;
    public Sparkline model;
    /**
     * The saved Iterator lets iteration go on from where it stood instead of starting over after a
     * suspension.
     */
    public Iterator iterator;

    public ArticleFetchFromSourcesContinuation(ArticleRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so fetchFromSources takes its state from these fields and
        // the null arguments go unused.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchFromSources(null, null, this);
    }
}
