// Stand-in for the Nearby Payload: its id (a), type (b, 3 = stream) and stream (e).
package d.h.a.c.h.b;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

public final class h_2 {
    public final long a;
    public final int b;
    public final byte[] c;
    public final File d;
    public final b_2 e;

    public h_2(long id, int type, byte[] bytes, File file, b_2 stream) {
        this.a = id;
        this.b = type;
        this.c = bytes;
        this.d = file;
        this.e = stream;
    }

    /** Stand-in for Payload.Stream: a pipe's read side (a), or the InputStream read from it (b). */
    public static final class b_2 {
        public final ParcelFileDescriptor a;
        public InputStream b;

        public b_2(ParcelFileDescriptor readSide, InputStream inputStream) {
            this.a = readSide;
            this.b = inputStream;
        }
    }
}
