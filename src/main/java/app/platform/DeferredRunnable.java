/*
 * A Runnable with two modes fixed by its constructor. Mode 0 looks up the request code held in
 * label in a request tracker and delivers Boolean.TRUE as that request's result, or stores it if
 * no callback is registered. Mode 1 simply passes label to an IntConsumer. This is how
 * HandwritingDelegate defers its result code onto an executor.
 */
package app.platform;

import java.util.function.IntConsumer;

import z6.Function1;

public final class DeferredRunnable implements Runnable {
    public final int mode;
    public final int label;
    public final Object target;

    public DeferredRunnable(m_2 requestTracker, int i, a3.g extra) {
        this.mode = 0;
        this.target = requestTracker;
        this.label = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                m_2 requestTracker = (m_2) this.target;
                Boolean bool = Boolean.TRUE;
                // If a_2 has no key for this code, the run does nothing.
                String str = (String) requestTracker.a_2.get(this.label);
                if (str != null) {
                    f.c_2 requestEntry = (f.c_2) requestTracker.e.get(str);
                    d.b_2 completion = requestEntry != null ? requestEntry.a : null;
                    // Without a registered callback the result is kept until one is registered.
                    if (completion == null) {
                        requestTracker.g.remove(str);
                        requestTracker.f.put(str, bool);
                    } else if (requestTracker.d.remove(str)) {
                        ((Function1) ((k0.a1_2) completion.b).getValue()).invoke(bool);
                    }
                }
                break;
            default:
                ((IntConsumer) this.target).accept(this.label);
                break;
        }
    }

    public DeferredRunnable(IntConsumer intConsumer, int i) {
        this.mode = 1;
        this.target = intConsumer;
        this.label = i;
    }
}
