/*
 * Holds a d1_2 built by k0.d_2.K with initial value 0.0f, plus an AtomicReference that starts out
 * empty.
 */
package app.input;

import java.util.concurrent.atomic.AtomicReference;

import k0.d1_2;

public final class StateHolder {
    public final d1_2 state = k0.d_2.K(0.0f);
    public final AtomicReference pending = new AtomicReference(null);
}
