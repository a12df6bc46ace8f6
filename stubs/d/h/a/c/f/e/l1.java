// Stand-in for the Nearby payload as handed to the service: id, type, and the read sides of its data and end-marker pipes.
package d.h.a.c.f.e;

import android.os.ParcelFileDescriptor;

public final class l1 {
    public final long a;
    public final int b;
    public final ParcelFileDescriptor c;
    public final ParcelFileDescriptor d;

    public l1(long id, int type, ParcelFileDescriptor data, ParcelFileDescriptor endMarker) {
        this.a = id;
        this.b = type;
        this.c = data;
        this.d = endMarker;
    }
}
