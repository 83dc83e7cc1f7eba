package com.talsato.gangbeng.duoban;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import server.BackendServer;

/** Test helpers: the local replacement server, waiting on the main looper, following started screens. */
public final class AppTestSupport {
    private static BackendServer server;

    private AppTestSupport() {
    }

    /** Starts (once) the replacement server on 127.0.0.1 and points the app's base URL setting at it. */
    public static BackendServer server() {
        if (server == null) server = BackendServer.start(0);
        System.setProperty("daren.baseUrl", server.url());
        return server;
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
