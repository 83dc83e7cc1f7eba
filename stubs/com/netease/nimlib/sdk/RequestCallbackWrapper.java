// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): folds the three results
// into onResult(code, result, exception); 200 is success, 1000 an exception.
package com.netease.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EXCEPTION = 1000;

    @Override
    public void onSuccess(T param) {
        onResult(RES_SUCCESS, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(RES_EXCEPTION, null, exception);
    }

    public abstract void onResult(int code, T result, Throwable exception);
}
