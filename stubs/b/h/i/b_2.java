// Stand-in for the AndroidX Pair (androidx.core.util.Pair): only its type is checked.
package b.h.i;

public class b_2 {
}
