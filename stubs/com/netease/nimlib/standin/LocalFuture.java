// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): a request's result, handed
// to its callback once, on the main looper, whether it came before or after the callback was set.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LocalFuture<T> implements AbortableFuture<T> {
    private RequestCallback callback;
    private boolean done;
    private boolean delivered;
    private boolean aborted;
    private int code;
    private T result;
    private Throwable exception;
    private Runnable onAbort;

    public static <T> LocalFuture<T> succeeded(T result) {
        LocalFuture<T> future = new LocalFuture<>();
        future.succeed(result);
        return future;
    }

    public static <T> LocalFuture<T> failed(int code) {
        LocalFuture<T> future = new LocalFuture<>();
        future.fail(code);
        return future;
    }

    @Override
    public synchronized void setCallback(RequestCallback callback) {
        this.callback = callback;
        if (done) {
            deliver();
        }
    }

    @Override
    public boolean abort() {
        Runnable action;
        synchronized (this) {
            if (done || aborted) {
                return false;
            }
            aborted = true;
            action = onAbort;
        }
        if (action != null) {
            action.run();
        }
        return true;
    }

    synchronized void setOnAbort(Runnable onAbort) {
        this.onAbort = onAbort;
    }

    public void succeed(T result) {
        finish(RequestCallbackWrapper.RES_SUCCESS, result, null);
    }

    public void fail(int code) {
        finish(code, null, null);
    }

    public void fail(Throwable exception) {
        finish(RequestCallbackWrapper.RES_EXCEPTION, null, exception);
    }

    private synchronized void finish(int code, T result, Throwable exception) {
        if (done || aborted) {
            return;
        }
        done = true;
        this.code = code;
        this.result = result;
        this.exception = exception;
        deliver();
    }

    private void deliver() {
        if (callback == null || delivered) {
            return;
        }
        delivered = true;
        final RequestCallback target = callback;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (exception != null) {
                    target.onException(exception);
                } else if (code == RequestCallbackWrapper.RES_SUCCESS) {
                    target.onSuccess(result);
                } else {
                    target.onFailed(code);
                }
            }
        });
    }
}
