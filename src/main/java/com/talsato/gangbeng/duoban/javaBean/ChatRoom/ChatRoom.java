/*
 * Serializable data holder for one chat room: its id, avatar, name, thumbnail, tag, text, lock
 * state, mute state and the counter in ol_number. Fields are read and written through plain
 * accessors. The counter can also be stepped up or down by one in place.
 */
package com.talsato.gangbeng.duoban.javaBean.ChatRoom;

import java.io.Serializable;

public class ChatRoom implements Serializable {
    /**
     * id, avatar and room_name start as empty strings, not null. thumb, tag and text_room stay
     * null until they are set.
     */
    private String id="";   
    private String avatar="";
    private int ol_number = 0;
    private String room_name="";
    private String thumb;
    private String tag;
    private String text_room;
    boolean muted = false; //是否禁言

    /**
     * Changes the counter in place by one with no bounds check; subOlNumber is the matching
     * decrement.
     */
    public void addOlNumber() {
        ol_number++;
    }

    /**
     * The lock state is a string that defaults to "0", not a boolean.
     */
    private String is_lock = "0";


    public String getAvatar() {
        return avatar;
    }

    public String getId() {
        return id;
    }

    public String getIs_lock() {
        return is_lock;
    }

    public boolean isMuted() {
        return muted;
    }

    public int getOl_number() {
        return ol_number;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void subOlNumber() {
        ol_number--;
    }

    public String getTag() {
        return tag;
    }

    public String getText_room() {
        return text_room;
    }

    public String getThumb() {
        return thumb;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_lock(String is_lock) {
        this.is_lock = is_lock;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setOl_number(int ol_number) {
        this.ol_number = ol_number;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setText_room(String text_room) {
        this.text_room = text_room;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
