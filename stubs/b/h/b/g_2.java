// Stand-in for the AndroidX notification action: hands on to Notification.Action.
package b.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public class g_2 {
    public final Notification.Action action;

    public g_2(int icon, CharSequence title, PendingIntent intent) {
        this.action = new Notification.Action.Builder((Icon) null, title, intent).build();
        this.action.icon = icon;
    }
}
