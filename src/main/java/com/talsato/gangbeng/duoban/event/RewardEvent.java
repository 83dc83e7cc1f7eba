/*
 * Immutable event wrapping one ChatRoomMember; the reference given at construction is what
 * getMember returns.
 */
package com.talsato.gangbeng.duoban.event;

import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class RewardEvent {
    private ChatRoomMember member;

    public RewardEvent(ChatRoomMember member) {
        this.member = member;
    }

    public ChatRoomMember getMember() {
        return member;
    }
}
