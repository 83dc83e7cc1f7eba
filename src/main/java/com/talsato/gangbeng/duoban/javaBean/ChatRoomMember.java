package com.talsato.gangbeng.duoban.javaBean;

/**
 * A seat of a voice room as the server lists it (status 0 empty, 1 closed, 2 occupied;
 * voice_status 1 = mic banned). Not the NIM chat-room member of the same name.
 */
public class ChatRoomMember {
    private String user_id;
    private String nickname;
    private String avatar;
    private int status;
    private int voice_status;
    private String user_type;
    private String seat;

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getStatus() {
        return status;
    }

    public int getVoice_status() {
        return voice_status;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getSeat() {
        return seat;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }
}
