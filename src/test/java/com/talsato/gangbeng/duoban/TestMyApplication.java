package com.talsato.gangbeng.duoban;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * The app under test (robolectric.properties), made anew for each test. ButterKnife's click listeners share one
 * static "enabled" flag that the runnable a click posts sets back; a test that ended before that ran would leave
 * every later click ignored, so each test starts with it on, as a device's main looper would have it.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
