/*
 * Wraps the app's private SharedPreferences. getInstance opens the package-named file on each
 * call, and each put writes one value and saves it with apply. get reads from the full map, so a
 * missing key gives a type-specific default. An instance holds only the preferences object, so
 * every instance sees the same data.
 */
package com.gangbeng.ksbk.baseprojectlib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value settings of the app, kept in the SharedPreferences file named after the package.
 */
public class PrefsUtils {

    private SharedPreferences prefs;

    protected PrefsUtils() {
    }

    public static PrefsUtils getInstance(Context context) {
        PrefsUtils utils = new PrefsUtils();
        // The name is always the package, so all instances share one file that only this app can
        // read.
        utils.prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return utils;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public SharedPreferences getPreferences() {
        return prefs;
    }

    public void put(String key, boolean value) {
        // apply changes memory at once and writes to disk in the background, so a get right after
        // already sees the value.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void put(String key, float value) {
        prefs.edit().putFloat(key, value).apply();
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    /**
     * The stored value as the given type. A missing key gives "", false or 0; a value stored as
     * another type throws ClassCastException.
     */
    public <T> T get(String key, Class<T> type) {
        Object value = prefs.getAll().get(key);
        if (value == null) {
            // For example, get("count", Integer.class) on a missing key returns 0. A type not
            // listed here, such as Double, gets null.
            if (type == String.class) value = "";
            else if (type == Boolean.class) value = false;
            else if (type == Integer.class) value = 0;
            else if (type == Long.class) value = 0L;
            else if (type == Float.class) value = 0f;
        }
        // A value stored as another type is rejected: an int read as Long throws
        // ClassCastException.
        return type.cast(value);
    }

    public String getString(String key) {
        return get(key, String.class);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
