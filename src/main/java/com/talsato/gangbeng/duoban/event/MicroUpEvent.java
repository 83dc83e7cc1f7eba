/*
 * Immutable event holding the ChatRoomMember passed to its constructor; getMember returns that
 * same reference.
 */
package com.talsato.gangbeng.duoban.event;

import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class MicroUpEvent {
    private ChatRoomMember member;

    public MicroUpEvent(ChatRoomMember member) {
        this.member = member;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
