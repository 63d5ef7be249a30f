/*
 * Cancellation exception carrying only a message; p_2.E returns true for it without calling v.
 */
package p7;

import java.util.concurrent.CancellationException;

public final class k_2 extends CancellationException {
    public k_2(String message) {
        super(message);
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
