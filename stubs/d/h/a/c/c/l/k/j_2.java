// Stand-in for the Play services ListenerHolder key: one listener under one type name.
package d.h.a.c.c.l.k;

public final class j_2 {
    private final Object listener;
    private final String type;

    public j_2(Object listener, String type) {
        this.listener = listener;
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof j_2)) {
            return false;
        }
        j_2 key = (j_2) other;
        return listener == key.listener && type.equals(key.type);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(listener) * 31 + type.hashCode();
    }
}
