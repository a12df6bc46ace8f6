// Stand-in for the loading button library's empty callback run once loading has ended.
package c.a.a.a.c;

public class g_2 implements Runnable {
    public static final g_2 b = new g_2();

    @Override
    public void run() {
    }
}
