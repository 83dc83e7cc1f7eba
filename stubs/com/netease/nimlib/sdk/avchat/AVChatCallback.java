// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): the result of a call.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
