/*
 * Wraps one okio Buffer with either a raw deflate compressor or an inflater, chosen by mode. The
 * object owns the Buffer, the java.util.zip engine in stream, and the okio wrapper in codec.
 */
package app.zip;

import java.io.Closeable;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import okio.Buffer;
import okio.DeflaterSink;
import okio.InflaterSource;
import okio.Okio;
import okio.Source;

public final class ZlibCodec implements Closeable {
    public final boolean nowrap;
    public final Buffer buffer;
    public final Closeable codec;
    public final Object stream;
    public final int mode; // 1 inflate, any other value deflate

    public ZlibCodec(boolean nowrap, int mode) {
        this.mode = mode;
        // Any mode other than 1 deflates. Bytes written to codec are compressed at the default
        // level, with no zlib header, into buffer.
        if (this.mode != 1) {
            this.nowrap = nowrap;
            this.buffer = new Buffer();
            Deflater deflater = new Deflater(-1, true);
            this.stream = deflater;
            this.codec = new DeflaterSink(this.buffer, deflater);
        } else {
            this.nowrap = nowrap;
            this.buffer = new Buffer();
            // For mode 1 the InflaterSource reads from buffer, so compressed bytes placed in
            // buffer come out of codec decompressed.
            Inflater inflater = new Inflater(true);
            this.stream = inflater;
            this.codec = new InflaterSource(Okio.buffer((Source) this.buffer), inflater);
        }
    }

    @Override
    public final void close() {
        // The cast uses the same mode test as the constructor, so it always matches the kind of
        // codec built there.
        if (mode != 1) ((DeflaterSink) codec).close();
        else ((InflaterSource) codec).close();
    }
}
