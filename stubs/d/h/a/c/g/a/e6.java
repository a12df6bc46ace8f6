// Stand-in for a Google Play services measurement internal: a task posted to the scheduler's handler.
package d.h.a.c.g.a;

public abstract class e6 implements Runnable {
}
