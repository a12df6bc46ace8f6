// Stand-in for the Play services Status: a status code (0 is success) and its message.
package d.h.a.c.c.l;

public final class Status {
    public final int c;
    public final String d_4;

    public Status(int code, String message) {
        this.c = code;
        this.d_4 = message;
    }

    public boolean r() {
        return c == 0;
    }
}
