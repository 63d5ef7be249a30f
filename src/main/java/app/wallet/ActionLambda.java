/*
 * Keeps the arguments for one of two deferred calls and makes that call when invoked with two
 * arguments. The constructor used sets kind: the (long, Double, String, int) form sets 0 and leads
 * to AppUtils.BalanceSummary, and the (MetricsPoint, Integer, long, int) form sets 1 and leads to
 * CycleLabKt.PhaseIndicator. The untyped value and length fields are cast back in invoke.
 */
package app.wallet;

import cairn.widget.CycleLabKt;
import core.MetricsPoint;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import summary.AppUtils;

public final class ActionLambda implements Function2 {

    public final int kind;

    public final long changed;

    public final Object value;

    public final Object length;

    public ActionLambda(final long changed, final Double value, final String length, final int i) {
        this.kind = 0;
        this.changed = changed;
        this.value = value;
        this.length = length;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                // Only the first constructor sets kind 0, so at this point value is always a
                // Double and length is always a String.
                final Double d = (Double)this.value;
                final String s = (String)this.length;
                AppUtils.BalanceSummary(this.changed, d, s, (k0.m_2)o, k0.d_2.X(1));
                return Unit.INSTANCE;
            }
            default: {
                final MetricsPoint metricsPoint = (MetricsPoint)this.value;
                final Integer n = (Integer)this.length;
                CycleLabKt.PhaseIndicator(metricsPoint, n, this.changed, (k0.m_2)o, k0.d_2.X(1));
                return Unit.INSTANCE;
            }
        }
    }

    public ActionLambda(final MetricsPoint value, final Integer length, final long changed, final int i) {
        this.kind = 1;
        this.value = value;
        this.length = length;
        this.changed = changed;
    }
}
