// Stand-in for the Play Billing service connection (never bound here: the stand-in client has no service).
package d.b.a.a;

import android.content.ServiceConnection;

public abstract class m implements ServiceConnection {
    public final Object a = new Object();
    public boolean b;
    public Object c;
}
