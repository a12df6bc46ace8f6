// Stand-in for the Nearby client's stream copier: moves the app's stream into the service's data pipe, then writes the end marker.
package d.h.a.c.f.e;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class k1 implements Runnable {
    /**
     * Under Robolectric a pipe is a plain file, so end-of-file only means the reader has caught up
     * with the writer; the stream counts as ended once it has stayed quiet this long.
     */
    private static final long QUIET_MILLIS = 1000;

    private final InputStream input;
    private final OutputStream data;
    private final OutputStream endMarker;

    public k1(j1 executor, InputStream input, OutputStream data, long payloadId, OutputStream endMarker) {
        this.input = input;
        this.data = data;
        this.endMarker = endMarker;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        long lastData = System.currentTimeMillis();
        try {
            while (true) {
                int read = input.read(buffer);
                if (read > 0) {
                    data.write(buffer, 0, read);
                    data.flush();
                    lastData = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastData >= QUIET_MILLIS) {
                    break;
                } else {
                    Thread.sleep(10);
                }
            }
        } catch (IOException | InterruptedException e) {
            // The app closed its stream or the service closed the pipe: the copy ends.
        } finally {
            close(input);
            close(data);
            try {
                endMarker.write(0);
            } catch (IOException e) {
                // The service is no longer reading.
            }
            close(endMarker);
        }
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
