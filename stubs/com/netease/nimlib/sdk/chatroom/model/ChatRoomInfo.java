// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): a chat room's name, online count and mute state.
package com.netease.nimlib.sdk.chatroom.model;

import java.io.Serializable;

public class ChatRoomInfo implements Serializable {
    private final String roomId;
    private final String name;
    private final int onlineUserCount;
    private final boolean mute;

    public ChatRoomInfo(String roomId, String name, int onlineUserCount, boolean mute) {
        this.roomId = roomId;
        this.name = name;
        this.onlineUserCount = onlineUserCount;
        this.mute = mute;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getName() {
        return name;
    }

    public int getOnlineUserCount() {
        return onlineUserCount;
    }

    public boolean isMute() {
        return mute;
    }
}
