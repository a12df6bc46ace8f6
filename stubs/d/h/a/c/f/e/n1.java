// Stand-in for the Nearby payload converter: gives a stream payload a data pipe and an end-marker pipe for the service.
package d.h.a.c.f.e;

import android.os.ParcelFileDescriptor;
import android.util.Pair;

import com.google.android.gms.nearby.connection.Payload;

import java.io.IOException;

public final class n1 {
    private n1() {
    }

    /** The payload for the service, and the write sides (data, end marker) the stream is copied into. */
    public static Pair<l1, Pair<ParcelFileDescriptor, ParcelFileDescriptor>> a(Payload payload) throws IOException {
        if (payload.type != Payload.Type.STREAM) {
            throw new IOException("The stand-in carries stream payloads only");
        }
        ParcelFileDescriptor[] data = ParcelFileDescriptor.createPipe();
        ParcelFileDescriptor[] endMarker = ParcelFileDescriptor.createPipe();
        return new Pair<>(new l1(payload.id, payload.type, data[0], endMarker[0]), new Pair<>(data[1], endMarker[1]));
    }
}
