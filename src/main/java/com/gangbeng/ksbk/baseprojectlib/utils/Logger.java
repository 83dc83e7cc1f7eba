package com.gangbeng.ksbk.baseprojectlib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Log and toast helpers. The callers use many names for the same few functions; each group
 * delegates to one method: {@link #print(int, String, String)} for log lines,
 * {@link #error(String, Throwable)} for exceptions and {@link #toast(Context, CharSequence)} for
 * short toasts.
 */
public class Logger {

    public static final String TAG = "daren";

    /** Application context of the last toast call, for {@link #showToast(String)}. */
    private static Context appContext;

    // ---- log lines

    public static void print(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void logTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void logDebug(String msg) {
        log(TAG, msg);
    }

    public static void d(String msg) {
        log(TAG, msg);
    }

    public static void info(String msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void warn(String msg) {
        print(Log.WARN, TAG, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, TAG, msg);
    }

    public static void e(String msg) {
        error(msg);
    }

    public static void logError(String msg) {
        error(msg);
    }

    // ---- exceptions

    public static void error(String msg, Throwable e) {
        print(Log.ERROR, TAG, msg + '\n' + Log.getStackTraceString(e));
    }

    public static void error(Throwable e) {
        error(String.valueOf(e), e);
    }

    public static void log(Throwable e) {
        error(e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logError(String msg, Throwable e) {
        error(msg, e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void printException(Throwable e) {
        error(e);
    }

    public static void printError(Throwable e) {
        error(e);
    }

    // ---- short toasts

    public static void toast(final Context context, final CharSequence msg) {
        appContext = context.getApplicationContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // called off the main thread (a crash on a worker thread): shown from the main looper
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(context, msg);
                }
            });
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        toast(context, context.getText(resId));
    }

    public static void show(Context context, String msg) {
        toast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    public static void showToast(Context context, int resId) {
        toast(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        toast(context, resId);
    }

    /** Without a context, the toast uses the one from the last toast call, or is only logged. */
    public static void showToast(String msg) {
        if (appContext != null)
            toast(appContext, msg);
        else
            log(msg);
    }
}
