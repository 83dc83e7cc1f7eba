// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): this process's implementations of the
// SDK services, one instance each.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;

public class LocalServices {
    private static final LocalAuthService auth = new LocalAuthService();
    private static final LocalChatRooms chatRooms = new LocalChatRooms();
    private static final LocalMessages messages = new LocalMessages();

    public static <T> T get(Class<T> serviceClass) {
        Object service;
        if (serviceClass == AuthService.class) {
            service = auth;
        } else if (serviceClass == ChatRoomService.class || serviceClass == ChatRoomServiceObserver.class) {
            service = chatRooms;
        } else if (serviceClass == MsgService.class || serviceClass == MsgServiceObserve.class) {
            service = messages;
        } else {
            throw new IllegalArgumentException("no stand-in for " + serviceClass.getName());
        }
        return serviceClass.cast(service);
    }

    public static LocalChatRooms chatRooms() {
        return chatRooms;
    }
}
