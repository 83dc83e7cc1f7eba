// Stand-in for the JPush client SDK (not served; JPush's push service can't be had): a registration id made once
// per install and kept in SharedPreferences, a stopped/resumed flag, the notification builders, and the real
// intent constants. Once init has run, the pushes the app's replacement server queued for the device's
// registration id (the login's push_id) are fetched every two seconds (POST do=jpushpull to the base URL of the
// system property daren.baseUrl) unless push is stopped, and handed to the app as JPush's broadcasts: a
// notification is posted (tapping it broadcasts NOTIFICATION_OPENED) and NOTIFICATION_RECEIVED is broadcast; a
// custom message is broadcast as MESSAGE_RECEIVED; each with the push's extras as JSON in EXTRA_EXTRA.
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Pushes arrive only through the polling loop that init starts, not over a connection to JPush,
 * and the builders that are registered are stored but never used to style a notification.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    private static final String DEFAULT_BASE_URL = "http://server.example/app/index.php?i=6&c=entry&m=db_play";
    private static final long PULL_MILLIS = 2000;
    private static final OkHttpClient client = new OkHttpClient();
    private static int session, notificationId;

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_STOPPED = "push_stopped";

    private static BasicPushNotificationBuilder defaultBuilder;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            // Unlike the SDK, whose registration id is issued by JPush's servers, this id is a
            // random UUID with its dashes removed, made on the device and kept in
            // SharedPreferences until the app's data is cleared.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static void stopPush(Context context) {
        // This only saves a flag: the polling loop keeps its two-second timer and skips the fetch
        // while the flag is set, whereas the SDK stops its push service.
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    public static void setDefaultPushNotificationBuilder(BasicPushNotificationBuilder builder) {
        defaultBuilder = builder;
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        builders.put(builderId, builder);
    }

    /** Starts the push service of this process: the fetching of the device's pushes. */
    public static void init(Context context) {
        pull(context.getApplicationContext(), ++session);
    }

    private static void pull(final Context context, final int id) {
        if (id != session) return;
        final Handler main = new Handler(Looper.getMainLooper());
        final Runnable next = new Runnable() {
            @Override
            public void run() {
                pull(context, id);
            }
        };
        if (isPushStopped(context)) {
            main.postDelayed(next, PULL_MILLIS);
            return;
        }
        Request request = new Request.Builder().url(System.getProperty("daren.baseUrl", DEFAULT_BASE_URL))
                .post(new FormEncodingBuilder().add("do", "jpushpull")
                        .add("registration_id", getRegistrationID(context)).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                main.postDelayed(next, PULL_MILLIS);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final String body = response.body().string();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != session) return;   // fetched for an earlier process
                        try {
                            JSONArray list = new JSONObject(body).optJSONArray("list");
                            for (int i = 0; list != null && i < list.length(); i++) deliver(context, list.getJSONObject(i));
                        } catch (JSONException ignored) {
                        }
                        main.postDelayed(next, PULL_MILLIS);
                    }
                });
            }
        });
    }

    private static void deliver(Context context, JSONObject push) {
        String extras = push.optJSONObject("extras").toString();
        String alert = push.optString("alert");
        if (push.optString("kind").equals("message")) {
            context.sendBroadcast(broadcast(context, ACTION_MESSAGE_RECEIVED, extras, alert));
            return;
        }
        int id = ++notificationId;
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                broadcast(context, ACTION_NOTIFICATION_OPENED, extras, alert),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The icon, title and auto-cancel are fixed here, and the default and numbered builders,
        // which the SDK applies to its notifications, are ignored.
        manager.notify(id, new NotificationCompat.Builder(context).setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert).setAutoCancel(true).setContentIntent(opened).build());
        context.sendBroadcast(broadcast(context, ACTION_NOTIFICATION_RECEIVED, extras, alert));
    }

    private static Intent broadcast(Context context, String action, String extras, String alert) {
        return new Intent(action).addCategory(context.getPackageName()).setPackage(context.getPackageName())
                .putExtra(EXTRA_EXTRA, extras).putExtra(EXTRA_ALERT, alert);
    }
}
