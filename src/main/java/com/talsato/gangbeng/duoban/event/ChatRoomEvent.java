/*
 * Immutable event carrying a single int, fixed when it is constructed.
 */
package com.talsato.gangbeng.duoban.event;

public class ChatRoomEvent {
    private int data;

    public ChatRoomEvent(int data) {
        this.data = data;
    }

    public int getData() {
        return data;
    }
}
