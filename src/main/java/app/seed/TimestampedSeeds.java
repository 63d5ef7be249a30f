package app.seed;

import com.google.protobuf.c0_2;
import com.google.protobuf.f0;
import com.google.protobuf.g0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.q0_2;

public final class TimestampedSeeds extends g0_2 implements j1_2 {
    public static volatile c0_2 PARSER;
    public static final TimestampedSeeds DEFAULT_INSTANCE = new TimestampedSeeds();
    public byte memoizedIsInitialized = 2;
    public int bitField0_;
    public final q0_2 seed_;
    public long timestamp_;
    public final String net_;

    static {
        g0_2.registerDefaultInstance(TimestampedSeeds.class, DEFAULT_INSTANCE);
    }

    /**
     * Creates a new TimestampedSeeds.
     */
    public TimestampedSeeds() {
        this.seed_ = g0_2.emptyProtobufList();
        this.net_ = "";
    }

    @Override
    public final Object dynamicMethod(f0 method, Object arg0, Object arg1) {
        // Dispatch on the ordinal of the requested operation
        switch (method.ordinal()) {
            case 0:
                return memoizedIsInitialized;
            case 1:
                memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                return null;
            case 2: {
                Object objects[] = {
                    "bitField0_",
                    "seed_",
                    MessageBase.class,
                    "timestamp_",
                    "net_",
                };
                String info =
                    "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\u0001\u0003"
                    + "\u0001\u041B\u0002\u1503\u0000\u0003\u1508\u0001";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: return new TimestampedSeeds();
            case 4: return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6: {
                c0_2 parser = PARSER;
                if (parser == null) {
                    synchronized (TimestampedSeeds.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new c0_2();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        throw new UnsupportedOperationException();
    }
}
