/*
 * Continuation for WidgetDisplayPrefs.readFiatCurrency; resumption saves the value in input and
 * calls readFiatCurrency on jobOwner again with this object.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class JobContinuation extends ContinuationImpl {
    public WidgetDisplayPrefs owner;
    public Object input;
    public final WidgetDisplayPrefs jobOwner;
    public int state;

    public JobContinuation(WidgetDisplayPrefs jobOwner, ContinuationImpl continuation) {
        super(continuation);
        this.jobOwner = jobOwner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit signals a resumption to the re-entered function.
        state |= Integer.MIN_VALUE;
        return jobOwner.readFiatCurrency(this);
    }
}
