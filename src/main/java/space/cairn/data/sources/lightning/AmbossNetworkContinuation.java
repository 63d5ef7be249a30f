/*
 * invokeSuspend saves the resumed value in result and re-enters fetchCapacity with this same
 * object.
 */
package space.cairn.data.sources.lightning;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Suspension state of AmbossLightningSource.fetchCapacity.
public final class AmbossNetworkContinuation extends ContinuationImpl {
    public AmbossLightningSource L$0;
    public Object result;
    public int step;
    public final AmbossLightningSource this$0;

    public AmbossNetworkContinuation(AmbossLightningSource ambossLightningSource, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = ambossLightningSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits of step intact while flagging that this call is
        // a resume.
        this.step |= Integer.MIN_VALUE;
        return this.this$0.fetchCapacity(this);
    }
}
