package com.talsato.gangbeng.duoban;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app under test (robolectric.properties), made anew for each test. ButterKnife's click listeners share one
 * static "enabled" flag that the runnable a click posts sets back; a test that ended before that ran would leave
 * every later click ignored, so each test starts with it on, as a device's main looper would have it. Robolectric
 * keeps the app's classes (and their statics) from test to test, so the main screen's badge counts, which a push
 * or an earlier test's user left behind, start at zero as they do in a new process, and the chat token may be
 * refreshed again.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(MainActivity.class, "messageCount", 0);
        setStatic(MainActivity.class, "unreadCount", 0);
        setStatic(com.talsato.gangbeng.duoban.Chat.RongConnector.class, "refreshed", false);
        super.onCreate();
    }

    private static void setStatic(Class<?> owner, String name, Object value) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
