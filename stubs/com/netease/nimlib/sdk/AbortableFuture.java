// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): a pending request that can be
// given up. It extends the raw InvocationFuture, as the SDK's does.
package com.netease.nimlib.sdk;

@SuppressWarnings("rawtypes")
public interface AbortableFuture<T> extends InvocationFuture {
    boolean abort();
}
