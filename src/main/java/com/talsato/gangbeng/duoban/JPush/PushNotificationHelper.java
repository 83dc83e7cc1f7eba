/*
 * Registers a JPush custom notification style. show gathers the layout, icons, flags and defaults
 * into a PushNotificationBuilder. Its apply creates a CustomPushNotificationBuilder and registers
 * it with JPush under builderId, so later pushes that name that id use this style. The layout must
 * contain the views custom_push_notification_icon, custom_push_notification_title and
 * custom_push_notification_text.
 */
package com.talsato.gangbeng.duoban.JPush;

import android.content.Context;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.gangbeng.daren.R;

public class PushNotificationHelper {
    /**
     * notificationDefaults are Notification DEFAULT_* bits combined by OR; passing none keeps the
     * library's default.
     */
    public static void show(Context context, int builderId, int layoutId, int defaultIconId, int iconId, int notificationFlags, int... notificationDefaults){
        PushNotificationBuilder builder = new PushNotificationBuilder(context);
        builder.setLayoutId(layoutId);
        builder.setStatusBarDrawable(defaultIconId);
        builder.setLayoutIconDrawable(iconId);
        builder.setBuilderId(builderId);
        builder.setNotificationFlags(notificationFlags);
        builder.setNotificationDefaults( notificationDefaults);
        builder.apply();
    }
    public static class PushNotificationBuilder {

        private int builderId;
        private int layoutId;
        /**
         * A value of -1 in this field and the two below, or 0 in notificationDefaults, means
         * unset, and apply then keeps the library's own value.
         */
        private int statusBarDrawable = -1;
        private int layoutIconDrawable = -1;
        private int notificationFlags = -1;
        private int notificationDefaults = 0;
        private Context context;

        public PushNotificationBuilder(Context context) {
            this.context = context;
        }

        public PushNotificationBuilder setBuilderId(int builderId) {
            this.builderId = builderId;
            return this;
        }

        public PushNotificationBuilder setNotificationDefaults(int... notificationDefaults) {
            for (int i=0;i<notificationDefaults.length;i++) {
                // Bits accumulate across calls and cannot be cleared; for example DEFAULT_SOUND
                // (1) and DEFAULT_VIBRATE (2) give 3.
                this.notificationDefaults |= notificationDefaults[i];
            }
            return this;
        }

        public void apply(){
            // layoutId stays 0 unless setLayoutId ran first, so apply must come after the setters.
            CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(context, layoutId, R.id.custom_push_notification_icon, R.id.custom_push_notification_title, R.id.custom_push_notification_text);
            if (statusBarDrawable != -1) builder.statusBarDrawable = statusBarDrawable;
            if (layoutIconDrawable != -1) builder.layoutIconDrawable = layoutIconDrawable;
            if (notificationFlags != -1) builder.notificationFlags = notificationFlags;
            if (notificationDefaults != 0) builder.notificationDefaults = notificationDefaults;
            JPushInterface.setPushNotificationBuilder(builderId, builder);
        }

        public PushNotificationBuilder setLayoutId(int remoteViewId) {
            this.layoutId = remoteViewId;
            return this;
        }

        public PushNotificationBuilder setStatusBarDrawable(int statusBarDrawable) {
            this.statusBarDrawable = statusBarDrawable;
            return this;
        }

        public PushNotificationBuilder setLayoutIconDrawable(int layoutIconDrawable) {
            this.layoutIconDrawable = layoutIconDrawable;
            return this;
        }

        public PushNotificationBuilder setNotificationFlags(int notificationFlags) {
            this.notificationFlags = notificationFlags;
            return this;
        }

    }
}
