/*
 * Builder returned by the seed messages, which passes their default instance on to b0_2.
 */
package app.seed;

import com.google.protobuf.b0_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.j1_2;

public final class DefaultMessageBuilder extends b0_2 implements j1_2 {
    public DefaultMessageBuilder(g0_2 defaultInstance) {
        super(defaultInstance);
    }
}
