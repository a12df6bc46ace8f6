// Stand-in for the Nearby Payload: its id, type (a stream here) and stream.
package com.google.android.gms.nearby.connection;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

public final class Payload {
    public final long id;
    public final int type;
    public final byte[] bytes;
    public final File file;
    public final Stream stream;

    public Payload(long id, int type, byte[] bytes, File file, Stream stream) {
        this.id = id;
        this.type = type;
        this.bytes = bytes;
        this.file = file;
        this.stream = stream;
    }

    /** The payload types. */
    public @interface Type {
        int STREAM = 3;
    }

    /** A pipe's read side, or the InputStream read from it. */
    public static final class Stream {
        public final ParcelFileDescriptor parcelFileDescriptor;
        public InputStream inputStream;

        public Stream(ParcelFileDescriptor readSide, InputStream inputStream) {
            this.parcelFileDescriptor = readSide;
            this.inputStream = inputStream;
        }
    }
}
