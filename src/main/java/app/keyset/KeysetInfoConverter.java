/*
 * Converts an f1_2 keyset description into a j1_2 message. The keyset id is copied first, then
 * each key entry becomes an i1_2 holding its type URL, output prefix, status and key id, and is
 * appended to the result.
 */
package app.keyset;

import com.google.crypto.tink.shaded.protobuf.u_2;

import g6.e1_2;
import g6.f1_2;
import g6.i1_2;
import g6.j1_2;
import g6.q1_2;
import g6.y0_2;

import java.nio.charset.Charset;
import java.util.List;

public abstract class KeysetInfoConverter {
    public static final int DEFAULT_VALUE = 0;
    static {
        Charset.forName("UTF-8");
    }

    public static j1_2 toProto(f1_2 info) {
        u_2 k = j1_2.y();
        int keysetId = info.A();
        k.d();
        j1_2.v((j1_2)k.b, keysetId);

        // Entries are appended in the order info.z() returns them, and an empty list yields a
        // result holding only the keyset id.
        for(e1_2 key: (List<e1_2>) info.z()) {
            u_2 i = i1_2.A();
            String typeUrl = key.z().A();
            i.d();
            i1_2.v((i1_2)i.b, typeUrl);
            y0_2 outputPrefix = key.C();
            i.d();
            i1_2.x((i1_2)i.b, outputPrefix);
            q1_2 status = key.B();
            i.d();
            i1_2.w((i1_2)i.b, status);
            int keyId = key.A();
            i.d();
            i1_2.y((i1_2)i.b, keyId);
            i1_2 x = (i1_2)i.a();
            k.d();
            j1_2.w((j1_2)k.b, x);
        }
        return (j1_2)k.a();
    }
}
