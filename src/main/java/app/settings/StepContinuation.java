/*
 * Continuation for WidgetConfigLoader.loadConfig; resuming stores the value in input and calls
 * loadConfig on owner again with 0 and itself.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public int index;
    public WidgetConfigLoader source;
    public Object input;
    public int state;
    public final WidgetConfigLoader owner;

    public StepContinuation(WidgetConfigLoader owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // The sign bit signals a resumption to loadConfig.
        state |= Integer.MIN_VALUE;
        return owner.loadConfig(0, this);
    }
}
