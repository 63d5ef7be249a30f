/*
 * A Flow whose behaviour is fixed by the constructor used: mode 0 collects a state flow through an
 * Emitter holding the currency and window, while mode 1 hands both flows and the transform to a
 * combining call. Either way collect ends with Unit unless it suspends.
 */
package app.market;

import collectors.Emitter;
import java.io.Serializable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import app.metrics.ChartWindow;
import app.metrics.FiatCurrency;

// Mode 0 re-emits one flow with currency and window attached; mode 1 combines two flows.
public final class CombinedFlow implements Flow {
    public final int mode;
    public final Flow first;
    /**
     * Holds the ChartWindow in mode 0 and the SuspendLambda in mode 1; Serializable is a type both
     * fit.
     */
    public final Serializable transform;
    /**
     * Holds the FiatCurrency in mode 0 and the second Flow in mode 1, cast back per mode in
     * collect.
     */
    public final Object second;

    public CombinedFlow(o7.x0_2 mutableStateFlow, FiatCurrency fiatCurrency, ChartWindow chartWindow) {
        this.mode = 0;
        this.first = mutableStateFlow;
        this.second = fiatCurrency;
        this.transform = chartWindow;
    }

    /**
     * function3 must be a SuspendLambda, or the cast throws ClassCastException.
     */
    public CombinedFlow(Flow flow1, Flow flow2, Function3 function3) {
        this.mode = 1;
        this.first = flow1;
        this.second = flow2;
        this.transform = (SuspendLambda) function3;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation $completion) {
        int i = mode;
        Object obj = Unit.INSTANCE;
        Serializable function3 = transform;
        Object object2 = second;
        Flow mutableStateFlow = this.first;
        switch (i) {
            case 0: {
                Emitter continuation = new Emitter(collector, (FiatCurrency) object2, (ChartWindow) function3, 2);
                obj = mutableStateFlow.collect(continuation, $completion);
                // On suspension the marker is returned at once so the caller suspends and resumes
                // later.
                if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj;
                }
                break;
            }
            case 1:
            default: {
                // The two flows go to the combining call in this order, first then second.
                Flow[] flows = {mutableStateFlow, (Flow) object2};
                o7.f0 combineTransform = new o7.f0((Function3) (SuspendLambda) function3, null);
                obj = p7.c_2.a(collector, $completion, o7.g0_2.a, combineTransform, flows);
                if (obj == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return obj;
                }
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
