/*
 * Abstract message base with no members of its own, named by TimestampedSeeds beside seed_.
 */
package app.seed;

import com.google.protobuf.g0_2;
import com.google.protobuf.j1_2;

public abstract class MessageBase extends g0_2 implements j1_2 {
}
