/*
 * Stores two ints in the order given. The Function1 argument is not kept.
 */
package app.platform;

import z6.Function1;

public final class IndexPair {
    public final int first;
    public final int second;

    public IndexPair(int i, int i2, Function1 function1) {
        this.first = i;
        this.second = i2;
    }
}
