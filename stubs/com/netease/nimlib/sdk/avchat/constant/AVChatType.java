// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): audio or video.
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO,
    VIDEO
}
