/*
 * Immutable event object carrying one ChatRoomMember, set at construction and read back through
 * getMember.
 */
package com.talsato.gangbeng.duoban.event;

import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class AdminUpMicroEvent {
    private ChatRoomMember member;

    public AdminUpMicroEvent(ChatRoomMember member) {
        this.member = member;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
