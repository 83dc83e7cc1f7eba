/*
 * Holds one chat-room member: user id, nickname, avatar and an attached ChatRoomUserInfo. It
 * implements Serializable, so Java serialization writes all four fields. This only succeeds if the
 * ChatRoomUserInfo held at that moment is itself serializable or null.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

import java.io.Serializable;

public class RoomMemberInfo implements Serializable {
    /**
     * user_id and userInfo have no access modifier, so classes in the same package can read or
     * change them directly without the accessors.
     */
    String user_id;
    private String nick;
    private String avatar;
    ChatRoomUserInfo userInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getNick() {
        return nick;
    }

    public ChatRoomUserInfo getUserInfo() {
        return userInfo;
    }

    public String getUser_id() {
        return user_id;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setUserInfo(ChatRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
