package app.seed;

import com.google.protobuf.c0_2;
import com.google.protobuf.f0;
import com.google.protobuf.g0_2;
import com.google.protobuf.j1_2;
import com.google.protobuf.j_2;
import com.google.protobuf.k_2;

public final class SignedPeerSeeds extends g0_2 implements j1_2 {
    public static volatile c0_2 PARSER;
    public static final SignedPeerSeeds DEFAULT_INSTANCE = new SignedPeerSeeds();
    public byte memoizedIsInitialized = 2;
    public final j_2 peerSeeds_;
    public final j_2 signature_;
    public final j_2 pubkey_;

    static {
        g0_2.registerDefaultInstance(SignedPeerSeeds.class, DEFAULT_INSTANCE);
    }

    /**
     * Creates a new SignedPeerSeeds.
     */
    public SignedPeerSeeds() {
        this.peerSeeds_ = k_2.b;
        this.signature_ = peerSeeds_;
        this.pubkey_ = signature_;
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
                    "peerSeeds_",
                    "signature_",
                    "pubkey_",
                };
                String info =
                    "\u0001\u0003\0\u0001\u0001\u0003\u0003\0\u0000\u0003"
                    + "\u0001\u150A\u0000\u0002\u150A\u0001\u0003\u150A\u0002";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case 3: return new SignedPeerSeeds();
            case 4: return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5: return DEFAULT_INSTANCE;
            case 6: {
                c0_2 parser = PARSER;
                if (parser == null) {
                    synchronized (SignedPeerSeeds.class) {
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
