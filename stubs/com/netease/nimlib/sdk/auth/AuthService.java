// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): log-in and log-out.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {
    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
