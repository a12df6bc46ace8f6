// Stand-in for the loading button library's empty callback run once loading has started.
package c.a.a.a.c;

public class h_2 implements Runnable {
    public static final h_2 b = new h_2();

    @Override
    public void run() {
    }
}
