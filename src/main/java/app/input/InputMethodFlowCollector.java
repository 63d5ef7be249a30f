/*
 * A FlowCollector whose emit behaviour depends on the label set at construction. Each label
 * expects target to be a different type and the emitted value to have its own type. The branches
 * either act on the value or pass it along and return Unit.INSTANCE. The exception is when the
 * branch's own call suspends, in which case the COROUTINE_SUSPENDED marker is returned so that the
 * caller suspends too.
 */
package app.input;

import android.os.Build;
import android.view.View;

import m3.j0_2;

import m6.Unit;

import app.flow2.FlowCollector;

import q6.Continuation;

import r6.CoroutineSingletons;

import w1.r1_2;

public final class InputMethodFlowCollector implements FlowCollector {
    public final int label;
    public final Object target;

    public InputMethodFlowCollector(Object obj, int i) {
        this.label = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.label) {
            case 0:
                Unit unit = (Unit) obj;
                p_2 imeHost = (p_2) this.target;
                // Below API 34 a Unit emission does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    f_2.a.a(imeHost.b(), (View) imeHost.b);
                }
                return Unit.INSTANCE;
            case 1:
                Object emit = ((n7.s_2) ((n7.t_2) this.target)).d.n(obj, continuation);
                // Passing the suspension marker through is what lets the collector suspend; any
                // other result is replaced by Unit.
                return emit == CoroutineSingletons.COROUTINE_SUSPENDED ? emit : Unit.INSTANCE;
            case 2:
                Unit unit2 = (Unit) obj;
                m3.z_2 dataStoreHolder = (m3.z_2) this.target;
                // A load runs, with true passed, only when g.l() is not a j0_2; otherwise the
                // emission is ignored.
                if (!(dataStoreHolder.g.l() instanceof j0_2)) {
                    Object loadNow = m3.z_2.c(dataStoreHolder, true, continuation);
                    if (loadNow == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return loadNow;
                    }
                }
                return Unit.INSTANCE;
            default:
                // Any Number is accepted, so an Integer 3 arrives as 3.0f.
                float floatValue = ((Number) obj).floatValue();
                Object obj3 = this.target;
                ((r1_2) obj3).a.i(floatValue);
                return Unit.INSTANCE;
        }
    }
}
