// Stand-in for the Nearby stop-all-endpoints call.
package d.h.a.c.f.e;

public final class l_2 implements w {
    public static final w a = new l_2();

    private l_2() {
    }

    @Override
    public void a(k0 service, j_2 callback) {
        service.stopAllEndpoints(callback);
    }
}
