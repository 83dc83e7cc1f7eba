// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): hands out this process's
// implementations of the services the app uses (log-in checked by the app's server, chat rooms kept in
// process).
package com.netease.nimlib.sdk;

import com.netease.nimlib.standin.LocalServices;

public class NIMClient {
    public static <T> T getService(Class<T> serviceClass) {
        return LocalServices.get(serviceClass);
    }
}
