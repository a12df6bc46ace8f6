// Stand-in for Lottie's value callback: holds the value a property takes.
package b.l.b;

public class j0 {
    public final Object value;

    public j0(Object value) {
        this.value = value;
    }
}
