/*
 * Resumable frame for GlanceWidget.provideGlance, with slots for the widget, a context and a
 * GlanceId that provideGlance can keep across suspensions.
 */
package app.ui2;

import androidx.glance.GlanceId;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GlanceContinuation extends ContinuationImpl {
    public GlanceWidget widget;
    public Object context;
    public GlanceId glanceId;
    public Object result;
    public int label;
    public final GlanceWidget owner;

    public GlanceContinuation(GlanceWidget glanceWidget, Continuation continuation) {
        super(continuation);
        this.owner = glanceWidget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        // The value provideGlance returns is not passed on, and invokeSuspend always reports
        // COROUTINE_SUSPENDED to its caller.
        this.owner.provideGlance(null, null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
