/*
 * Builds an empty array with one slot per given flow, its element type picked by kind.
 */
package app.market;

import app.fetch.result.ChartHost;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.Flow;

// Supplies the value arrays used when combining the given flows.
public final class ArrayFactory implements Function0 {
    public final int kind;
    public final Flow[] flows;

    public ArrayFactory(Flow[] flows, int kind) {
        this.kind = kind;
        this.flows = flows;
    }

    @Override
    public final Object invoke() {
        // Kind 0 yields an m6.j_2 array; 1 and every other value yield ChartHost, so two flows
        // with kind 3 give ChartHost[2].
        switch (kind) {
            case 0: {
                return new m6.j_2[flows.length];
            }
            case 1:
            default: {
                return new ChartHost[flows.length];
            }
        }
    }
}
