package p7;

import java.util.concurrent.CancellationException;

/**
 * Holds the collector passed in. The field is transient, so it is skipped if the exception is
 * serialized.
 */
public final class a extends CancellationException {
    public final transient Object a;

    public a(app.flow2.FlowCollector collector) {
        super("Flow was aborted, no more elements needed");
        this.a = collector;
    }

    // Only signals early termination, so no stack trace is recorded.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
