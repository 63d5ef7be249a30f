package coroutines;

import java.util.concurrent.CancellationException;

/**
 * Coroutine cancellation exception carrying an integer code.
 */
public final class CancellationCode extends CancellationException {
    /**
     * Subclassing CancellationException means coroutines treat throwing this as cancellation, not
     * failure.
     */
    public final int code;

    public CancellationCode(int code) {
        this.code = code;
    }
}
