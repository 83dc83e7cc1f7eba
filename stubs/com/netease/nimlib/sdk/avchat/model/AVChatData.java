// Stand-in for the NetEase NIM AVChat SDK (a voice device, not available here): the channel joined.
package com.netease.nimlib.sdk.avchat.model;

import com.netease.nimlib.sdk.avchat.constant.AVChatType;

public class AVChatData {
    private final String roomName;
    private final AVChatType chatType;

    public AVChatData(String roomName, AVChatType chatType) {
        this.roomName = roomName;
        this.chatType = chatType;
    }

    public String getRoomName() {
        return roomName;
    }

    public AVChatType getChatType() {
        return chatType;
    }
}
