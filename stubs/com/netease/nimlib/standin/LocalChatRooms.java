// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): chat rooms kept in this
// process. Entering (once logged in) records the room and the member; info and member lists answer from that
// state; a sent message is kept in the room's history. As with the SDK, a sender's own messages do not come
// back through observeReceiveMessage (the app shows them itself on success); messages from others arrive
// through receive(), the seam a route through the app's server will use. Everyone entering here is a guest:
// fixed members (creator, admins) are NetEase server-side data, so ONLINE_NORMAL lists none.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalChatRooms implements ChatRoomService, ChatRoomServiceObserver {
    private static final int RES_ENONEXIST = 404;

    private static class Room {
        final Map<String, ChatRoomMember> members = new LinkedHashMap<>();
        final List<ChatRoomMessage> history = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();

    @Override
    public synchronized AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        String account = LocalAuthService.currentAccount();
        if (account == null) {
            return LocalFuture.failed(RequestCallbackWrapper.RES_EXCEPTION);
        }
        Room room = rooms.get(data.getRoomId());
        if (room == null) {
            room = new Room();
            rooms.put(data.getRoomId(), room);
        }
        ChatRoomMember member = new ChatRoomMember();
        member.setRoomId(data.getRoomId());
        member.setAccount(account);
        member.setNick(data.getNick());
        member.setAvatar(data.getAvatar());
        member.setExtension(data.getExtension());
        member.setEnterTime(System.currentTimeMillis());
        room.members.put(account, member);
        return LocalFuture.succeeded(new EnterChatRoomResultData(data.getRoomId(), info(data.getRoomId(), room), member));
    }

    @Override
    public synchronized void exitChatRoom(String roomId) {
        Room room = rooms.get(roomId);
        if (room != null) {
            room.members.remove(LocalAuthService.currentAccount());
        }
    }

    synchronized void exitAll(String account) {
        for (Room room : rooms.values()) {
            room.members.remove(account);
        }
    }

    synchronized ChatRoomMember member(String roomId, String account) {
        Room room = rooms.get(roomId);
        return room != null ? room.members.get(account) : null;
    }

    // A room's name and mute state are the app server's data, and none of it reaches this process yet.
    private static ChatRoomInfo info(String roomId, Room room) {
        return new ChatRoomInfo(roomId, null, room.members.size(), false);
    }

    @Override
    public synchronized InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return LocalFuture.failed(RES_ENONEXIST);
        }
        return LocalFuture.succeeded(info(roomId, room));
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type,
                                                                                 long time, int limit) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return LocalFuture.failed(RES_ENONEXIST);
        }
        List<ChatRoomMember> result = new ArrayList<>();
        if (type == MemberQueryType.GUEST) {
            for (ChatRoomMember member : room.members.values()) {
                if (time <= 0 || member.getEnterTime() < time) {
                    result.add(member);
                }
            }
            // Newest first, as the SDK lists guests.
            Collections.sort(result, new Comparator<ChatRoomMember>() {
                @Override
                public int compare(ChatRoomMember a, ChatRoomMember b) {
                    return Long.compare(b.getEnterTime(), a.getEnterTime());
                }
            });
            if (result.size() > limit) {
                result = new ArrayList<>(result.subList(0, limit));
            }
        }
        return LocalFuture.succeeded(result);
    }

    @Override
    public synchronized InvocationFuture<List<ChatRoomMember>> fetchRoomMembersByIds(String roomId, List<String> accounts) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return LocalFuture.failed(RES_ENONEXIST);
        }
        List<ChatRoomMember> result = new ArrayList<>();
        for (String account : accounts) {
            ChatRoomMember member = room.members.get(account);
            if (member != null) {
                result.add(member);
            }
        }
        return LocalFuture.succeeded(result);
    }

    @Override
    public synchronized InvocationFuture<Void> updateMyRoomRole(String roomId, ChatRoomMemberUpdate update,
                                                                boolean needNotify, Map<String, Object> notifyExtension) {
        ChatRoomMember me = member(roomId, LocalAuthService.currentAccount());
        if (me == null) {
            return LocalFuture.failed(RES_ENONEXIST);
        }
        if (update.getNick() != null) {
            me.setNick(update.getNick());
        }
        if (update.getAvatar() != null) {
            me.setAvatar(update.getAvatar());
        }
        if (update.getExtension() != null) {
            me.setExtension(update.getExtension());
        }
        return LocalFuture.succeeded(null);
    }

    @Override
    public synchronized InvocationFuture<Void> sendMessage(ChatRoomMessage msg, boolean resend) {
        Room room = rooms.get(msg.getSessionId());
        if (room == null || !room.members.containsKey(msg.getFromAccount())) {
            return LocalFuture.failed(RES_ENONEXIST);
        }
        if (msg.getAttachment() instanceof ImageAttachment && msg instanceof LocalChatRoomMessage) {
            // The image stays a file on this device, so its upload is complete at once.
            ((LocalChatRoomMessage) msg).setAttachStatus(AttachStatusEnum.transferred);
        }
        room.history.add(msg);
        return LocalFuture.succeeded(null);
    }

    @Override
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) {
            if (!receiveObservers.contains(observer)) {
                receiveObservers.add(observer);
            }
        } else {
            receiveObservers.remove(observer);
        }
    }

    /** Messages from others arriving in their rooms: kept in the history and handed to the observers. */
    public void receive(final List<ChatRoomMessage> messages) {
        synchronized (this) {
            for (ChatRoomMessage message : messages) {
                Room room = rooms.get(message.getSessionId());
                if (room != null) {
                    room.history.add(message);
                }
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<ChatRoomMessage>> observer : receiveObservers) {
                    observer.onEvent(messages);
                }
            }
        });
    }
}
