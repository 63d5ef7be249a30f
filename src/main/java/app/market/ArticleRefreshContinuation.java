/*
 * Keeps ArticleRepository.refresh's locals, including a currency and a chart window, across
 * suspensions and re-enters refresh on resume.
 */
package app.market;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.metrics.ChartWindow;
import app.metrics.FiatCurrency;

public final class ArticleRefreshContinuation extends ContinuationImpl {
    public Object result;
    public FiatCurrency key;
    public Object pending;
    public t7.c_2 cursor;
    public int label;
    public ChartWindow value;
    public final ArticleRepository owner;

    public ArticleRefreshContinuation(ArticleRepository $this, ContinuationImpl completion) {
        super(completion);
        this.owner = $this;
    }

    @Override
    public final Object invokeSuspend(Object p0) {
        this.result = p0;
        // The sign bit marks a resume, so refresh continues at label with these saved fields
        // rather than its null arguments.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(null, null, this);
    }
}
