// Stand-in for the JPush client SDK (not served): the settings of a pushed notification.
package cn.jpush.android.api;

import android.app.Notification;
import android.content.Context;

public class BasicPushNotificationBuilder {
    protected final Context context;
    public int notificationDefaults = Notification.DEFAULT_ALL;
    public int notificationFlags = Notification.FLAG_AUTO_CANCEL;
    public int statusBarDrawable;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
        this.statusBarDrawable = context.getApplicationInfo().icon;
    }
}
