// Stand-in for the Play services ApiException: a failed call's status.
package d.h.a.c.c.l;

public class b_2 extends Exception {
    public final Status b;

    public b_2(Status status) {
        super(status.statusCode + ": " + status.statusMessage);
        this.b = status;
    }
}
