/*
 * Resumption state for ThemeFactory.create: on resume it stores the outcome in value, sets the top
 * bit of label and calls create with null for its first two arguments and itself as the
 * continuation.
 */
package space.cairn.widget;

import android.content.Context;

import space.cairn.data.config.WidgetInstanceConfig;

public final class WidgetConfigContinuation extends s6.ContinuationImpl {
    /**
     * context, config, state, owner and result are neither read nor written in this class.
     */
    public Context context;
    public WidgetInstanceConfig config;
    public final ThemeFactory machine;
    public int state;
    public Object result;
    public int label;
    public ThemeFactory owner;
    public Object value;

    public WidgetConfigContinuation(ThemeFactory factory, s6.ContinuationImpl continuation) {
        super(continuation);
        this.machine = factory;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.value = outcome;
        this.label |= Integer.MIN_VALUE;
        return this.machine.create(null, null, this);
    }
}
