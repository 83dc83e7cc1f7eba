/*
 * Posts the app's own system notification for each arriving push, following three user preferences
 * that all default to on: show pushes, sound and vibrate. When a RongContext exists, tapping the
 * notification opens the guide screen with the private conversation above it; otherwise the tap
 * only starts the guide screen. Request codes come from the push's target id. Click callbacks do
 * nothing and return false.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.GuideActivity;

import io.rong.imkit.RongContext;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongReceiver extends PushMessageReceiver {



    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        boolean set_push = PrefsUtils.getInstance(context).getPreferences().getBoolean("set_push", true);
        boolean push_shake = PrefsUtils.getInstance(context).getPreferences().getBoolean("push_shake", true);
        boolean push_voice = PrefsUtils.getInstance(context).getPreferences().getBoolean("push_voice", true);

        // With set_push off, nothing is shown, yet the method still returns true.
        if (set_push) {
            // Lights are always included. For example, sound on and vibrate off gives
            // DEFAULT_LIGHTS | DEFAULT_SOUND.
            int defaults = Notification.DEFAULT_LIGHTS;
            if (push_voice) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            if (push_shake) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            PendingIntent pendingIntent;
            // With no RongContext, the tap only relaunches the app at the guide screen, and no
            // conversation is opened.
            if (RongContext.getInstance() == null) {
                //启动自己
                Intent intent = new Intent(context, GuideActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The target id becomes the request code when it is a decimal integer;
                // otherwise its hash code is used.
                pendingIntent = PendingIntent.getActivity(context, requestCode(pushNotificationMessage.getTargetId()),
                        intent, PendingIntent.FLAG_ONE_SHOT);
            } else {
                Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(RongPushClient.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
                        .appendQueryParameter("title", pushNotificationMessage.getTargetUserName());

                Intent notificationIntent = new Intent("android.intent.action.VIEW", builder.build());

                Intent intent = new Intent(context, GuideActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // The guide screen goes first, so it sits under the conversation in the new task
                // and back from the conversation returns to it.
                Intent[] intents = new Intent[2];
                intents[0] = intent;
                intents[1] = notificationIntent;


                pendingIntent = PendingIntent.getActivities(context, requestCode(
                        pushNotificationMessage.getTargetId()), intents, PendingIntent.FLAG_ONE_SHOT);
            }

            Notification notification = new NotificationCompat.Builder(context)
                    .setContentTitle(pushNotificationMessage.getPushTitle())
                    .setContentText(pushNotificationMessage.getPushContent()).setDefaults(defaults)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent).build();
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The fixed id 0 makes each new push replace the previous notification instead of
            // stacking.
            mNotificationManager.notify(0, notification);
        }
        return true;
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so a null id reaches the catch
     * and gives 0. For example, "1024" gives 1024, and "abc" gives "abc".hashCode().
     */
    private static int requestCode(String targetId) {
        try {
            return Integer.parseInt(targetId);
        } catch (NumberFormatException e) {
            return targetId == null ? 0 : targetId.hashCode();
        }
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {

        return false;
    }
}
