// Stand-in for the AndroidX singleton the code creates once; it holds nothing the app reads.
package b.f.c;

public class h_2 {
    public static h_2 b_4;

    public h_2(int kind) {
    }
}
