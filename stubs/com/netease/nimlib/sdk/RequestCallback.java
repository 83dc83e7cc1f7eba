// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): the result of a request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
