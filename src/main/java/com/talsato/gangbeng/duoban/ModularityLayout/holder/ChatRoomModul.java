/*
 * Wraps the chat rooms shown by one horizontal row; unlike AdvertModul it is not a HolderFactory,
 * so its class needs a separate factory when registered.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import com.talsato.gangbeng.duoban.ModularityLayout.LayoutItem;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import java.util.List;

public class ChatRoomModul implements LayoutItem<List<ChatRoom>> {

    List<ChatRoom> chatRooms ;

    /**
     * The list is held as given, not copied.
     */
    public ChatRoomModul(List<ChatRoom> chatRooms) {
        this.chatRooms = chatRooms;
    }


    public List<ChatRoom> getChatRooms() {
        return chatRooms;
    }
}
