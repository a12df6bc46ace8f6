package crypto.stream.io;

import java.io.ByteArrayOutputStream;

/** An in-memory output sized up front, so a buffer filled to its capacity is returned without a copy. */
public class ByteOutputBuffer extends ByteArrayOutputStream {

    /** A negative capacity (a sealed input too short for its header and tag) starts empty. */
    public ByteOutputBuffer(int capacity) {
        super(Math.max(capacity, 0));
    }

    /** The bytes written so far; no further writes may follow once this has been called. */
    public synchronized byte[] toBytes() {
        return count == buf.length ? buf : toByteArray();
    }
}
