// Stand-in for the Play services Preconditions: the null check.
package d.h.a.c.c.m;

public final class b_2 {
    private b_2() {
    }

    public static <T> T i(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
