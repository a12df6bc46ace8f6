// Stand-in for a Google Play services measurement internal: the upload response callback.
package d.h.a.c.g.a;

import java.util.List;
import java.util.Map;

public interface k3 {
    void c(String name, int code, Throwable error, byte[] body, Map<String, List<String>> headers);
}
