// Stand-in for Lottie's animatable properties: only the colour filter property the app sets.
package d.a.a;

public class r {
    public static final Object E = new Object();
}
