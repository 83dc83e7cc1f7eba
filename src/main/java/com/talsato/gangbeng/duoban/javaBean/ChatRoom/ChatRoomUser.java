/*
 * Immutable chat-room user: an id, a display name and a ChatRoomUserInfo, all fixed by the
 * constructor. getUserInfo hands back that same object, so callers share it.
 */
package com.talsato.gangbeng.duoban.javaBean.ChatRoom;

public class ChatRoomUser {
    private String user_id;
    private String user_name;
    private ChatRoomUserInfo userInfo;

    public ChatRoomUser(String user_id, String user_name, ChatRoomUserInfo userInfo) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.userInfo = userInfo;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public ChatRoomUserInfo getUserInfo() {
        return userInfo;
    }
}
