// Stand-in for the AndroidX notification builder: collects the fields and hands on to Notification.Builder.
package b.h.b;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import java.util.ArrayList;

public class i_2 {
    public final Context a;
    public final String channelId;
    public final ArrayList<g_2> b = new ArrayList<>();
    public final Notification s = new Notification();
    public CharSequence title;
    public CharSequence text;
    public boolean autoCancel;
    public PendingIntent g;
    public int h;
    public String n;
    public int p;
    public h_2 style;

    public i_2(Context context, String channelId) {
        this.a = context;
        this.channelId = channelId;
    }

    public void f(int flag, boolean on) {
        s.flags = on ? s.flags | flag : s.flags & ~flag;
    }

    public void e(CharSequence title) {
        this.title = title;
    }

    public void d(CharSequence text) {
        this.text = text;
    }

    public void c(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void g(h_2 style) {
        this.style = style;
    }

    public Notification a() {
        Notification.Builder builder = new Notification.Builder(a, channelId)
                .setSmallIcon(s.icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setContentIntent(g)
                .setCategory(n)
                .setColor(p);
        if (style != null) {
            builder.setStyle(style.build());
        }
        for (g_2 action : b) {
            builder.addAction(action.action);
        }
        Notification notification = builder.build();
        notification.flags |= s.flags;
        notification.priority = h;
        return notification;
    }
}
