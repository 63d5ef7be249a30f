/*
 * Continuation for QuietHoursRepository.loadQuietHours: on resume the value is stored in input,
 * and loadQuietHours is called again on owner with this object.
 */
package app.settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public QuietHoursRepository source;
    public Object input;
    public int state;
    public final QuietHoursRepository owner;

    public LoadContinuation(QuietHoursRepository owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object input) {
        this.input = input;
        // Flags the resumption through the sign bit.
        state |= Integer.MIN_VALUE;
        return owner.loadQuietHours(this);
    }
}
