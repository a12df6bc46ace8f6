// Stand-in for AndroidX's NotificationCompat: its builder collects the fields and hands on to Notification.Builder,
// with the framework's action and decorated style.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

import java.util.ArrayList;

/**
 * The setters here return void, unlike AndroidX, whose Builder setters return the Builder for
 * chaining, so calls cannot be chained.
 */
public class NotificationCompat {

    public static class Action {
        final Notification.Action action;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.action = new Notification.Action.Builder((Icon) null, title, intent).build();
            this.action.icon = icon;
        }
    }

    public static class DecoratedCustomViewStyle {
        Notification.Style build() {
            return new Notification.DecoratedCustomViewStyle();
        }
    }

    public static class Builder {
        public final Context mContext;
        public final String mChannelId;
        public final ArrayList<Action> mActions = new ArrayList<>();
        public final Notification mNotification = new Notification();
        public CharSequence mContentTitle;
        public CharSequence mContentText;
        public boolean mAutoCancel;
        public PendingIntent mContentIntent;
        public int mPriority;
        public String mCategory;
        public int mColor;
        public DecoratedCustomViewStyle mStyle;

        public Builder(Context context, String channelId) {
            this.mContext = context;
            this.mChannelId = channelId;
        }

        public void setFlag(int flag, boolean on) {
            mNotification.flags = on ? mNotification.flags | flag : mNotification.flags & ~flag;
        }

        public void setContentTitle(CharSequence title) {
            this.mContentTitle = title;
        }

        public void setContentText(CharSequence text) {
            this.mContentText = text;
        }

        public void setAutoCancel(boolean autoCancel) {
            this.mAutoCancel = autoCancel;
        }

        public void setStyle(DecoratedCustomViewStyle style) {
            this.mStyle = style;
        }

        public Notification build() {
            Notification.Builder builder = new Notification.Builder(mContext, mChannelId)
                    .setSmallIcon(mNotification.icon)
                    .setContentTitle(mContentTitle)
                    .setContentText(mContentText)
                    .setAutoCancel(mAutoCancel)
                    .setContentIntent(mContentIntent)
                    .setCategory(mCategory)
                    .setColor(mColor);
            if (mStyle != null) {
                builder.setStyle(mStyle.build());
            }
            for (Action action : mActions) {
                builder.addAction(action.action);
            }
            Notification notification = builder.build();
            // Auto-cancel is kept apart from these flags, unlike AndroidX, where setAutoCancel
            // sets FLAG_AUTO_CANCEL through setFlag; so clearing that flag with setFlag does not
            // undo setAutoCancel(true).
            notification.flags |= mNotification.flags;
            notification.priority = mPriority;
            return notification;
        }
    }
}
