// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): an observer of SDK events.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
