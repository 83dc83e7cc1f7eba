package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gangbeng.daren.R;

import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.talsato.gangbeng.duoban.Utils.AppUtils;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowSystemClock;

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
        return registerUser(mobile, password, 1);
    }

    public static String registerUser(String mobile, String password, int sex) throws Exception {
        post("do=appsms&mobile=" + mobile);
        String code = server().lastSmsCode(mobile);
        JSONObject reply = post("do=appregistar&step=secound&mobile=" + mobile + "&code=" + code + "&nickname=u" + mobile
                + "&sex=" + sex + "&birthday=1990-01-01&region=" + URLEncoder.encode("北京-北京", "UTF-8")
                + "&password=" + URLEncoder.encode(AppUtils.hashWithShift(password), "UTF-8"));
        return reply.getString("id");
    }

    /** Registers and logs in a new account as the login screen does (prefs isLogin, id, token); returns its id. */
    public static String logInNewUser() throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1");
        JSONObject reply = post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("isLogin", true);
        prefs.put("id", reply.getString("id"));
        prefs.put("token", reply.getString("token"));
        return reply.getString("id");
    }

    /** A new provider (nickname "u" + mobile) publishes a skill, as the publish screen posts it; returns the mobile. */
    public static String publishSkill(int sex, String skillId) throws Exception {
        String mobile = newMobile();
        registerUser(mobile, "secret1", sex);
        JSONObject login = post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", "appaddgoods")
                .addFormDataPart("user_id", login.getString("id")).addFormDataPart("token", login.getString("token"))
                .addFormDataPart("cate_id", skillId).addFormDataPart("info", "技能介绍")
                .addFormDataPart("thumb", "name.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        check(new OkHttpClient().newCall(new Request.Builder().url(server().url()).post(body).build()).execute());
        return mobile;
    }

    /** Posts a form to the server as the app does, and checks that it answered status 200. */
    public static JSONObject post(String form) throws Exception {
        Request request = new Request.Builder().url(server().url())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        return check(new OkHttpClient().newCall(request).execute());
    }

    private static JSONObject check(Response response) throws Exception {
        JSONObject reply = new JSONObject(response.body().string());
        if (reply.getInt("status") != 200) throw new AssertionError(reply.toString());
        return reply;
    }

    /**
     * Runs the main looper until the condition holds, or fails after 10 s. Tasks run one at a time with the clock
     * moving on between them, so that views which repost themselves to animate (pull-to-refresh) get to finish.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            for (int i = 0; i < 200 && !looper.isIdle(); i++) {
                looper.runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            Thread.sleep(10);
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

    /** The main screen on its my-centre tab, once that shows what the server answered (a tap before only says it is loading). */
    public static MainActivity myCentre() throws Exception {
        return myCentre(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    public static MainActivity myCentre(final MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_my).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView id = (TextView) main.findViewById(R.id.my_id);
                return id != null && id.getText().toString().startsWith("ID:1");
            }
        });
        return main;
    }

    public static void waitForText(final Activity screen, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    /** Waits for the toast; on time-out says which toast showed instead. */
    public static void waitForToast(final String text) throws Exception {
        try {
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }
}
