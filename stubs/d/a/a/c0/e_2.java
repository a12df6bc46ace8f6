// Stand-in for Lottie's key path: names the layers a value callback applies to.
package d.a.a.c0;

public class e_2 {
    public final String[] keys;

    public e_2(String... keys) {
        this.keys = keys;
    }
}
