// Stand-in for the AndroidX notification style: hands on to the framework's decorated style.
package b.h.b;

import android.app.Notification;

public class h_2 {
    public Notification.Style build() {
        return new Notification.DecoratedCustomViewStyle();
    }
}
