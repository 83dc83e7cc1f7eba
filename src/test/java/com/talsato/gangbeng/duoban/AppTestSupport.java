package com.talsato.gangbeng.duoban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talsato.gangbeng.duoban.Utils.AppUtils;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** Test helpers: the local replacement server, waiting on the main looper, following started screens. */
public final class AppTestSupport {
    private static BackendServer server;
    private static int mobiles;

    private AppTestSupport() {
    }

    /** Starts (once) the replacement server on 127.0.0.1 and points the app's base URL setting at it. */
    public static BackendServer server() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("daren.baseUrl", server.url());
        return server;
    }

    /** A mobile number no test has used yet. */
    public static String newMobile() {
        return String.valueOf(13800000000L + (++mobiles));
    }

    /** Registers an account on the server as the app's register screens do; returns its id. */
    public static String registerUser(String mobile, String password) throws Exception {
        post("do=appsms&mobile=" + mobile);
        String code = server().lastSmsCode(mobile);
        JSONObject reply = post("do=appregistar&step=secound&mobile=" + mobile + "&code=" + code + "&nickname=u" + mobile
                + "&sex=1&birthday=1990-01-01&region=" + URLEncoder.encode("北京-北京", "UTF-8")
                + "&password=" + URLEncoder.encode(AppUtils.hashWithShift(password), "UTF-8"));
        return reply.getString("id");
    }

    /** Posts a form to the server as the app does, and checks that it answered status 200. */
    public static JSONObject post(String form) throws Exception {
        Request request = new Request.Builder().url(server().url())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        if (reply.getInt("status") != 200) throw new AssertionError(reply.toString());
        return reply;
    }

    /** Runs the main looper (and its delayed messages) until the condition holds, or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            looper.idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** The next screen of the app that {@code from} started (system screens such as the permission prompt skipped). */
    public static Intent nextStarted(final Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                found[0] = nextAppScreen(from);
                return found[0] != null;
            }
        });
        return found[0];
    }

    static Intent nextAppScreen(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (intent.getComponent() != null) return intent;
        return null;
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
