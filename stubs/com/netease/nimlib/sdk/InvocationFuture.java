// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): a pending request.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
