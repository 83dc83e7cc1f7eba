// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): a chat-room message as this
// process keeps it.
package com.netease.nimlib.standin;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * Keeps every field in memory and always reports the ChatRoom session type, whatever id it holds.
 * fromMe takes the sender from the logged-in account and the nick from that account's member entry
 * in the room, giving a null nick when no entry is found. The attach status starts at def and
 * changes only through setAttachStatus, and all three extensions stay null until set.
 */
public class LocalChatRoomMessage implements ChatRoomMessage {
    private final String roomId;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private final String fromAccount;
    private final String fromNick;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private Map<String, Object> remoteExtension;
    private Map<String, Object> localExtension;
    private ChatRoomMessageExtension chatRoomMessageExtension;

    public LocalChatRoomMessage(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment,
                                String fromAccount, String fromNick) {
        this.roomId = roomId;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.fromAccount = fromAccount;
        this.fromNick = fromNick;
    }

    /** A message from the logged-in account, under the nick it entered the room with. */
    public static LocalChatRoomMessage fromMe(String roomId, MsgTypeEnum msgType, String content, MsgAttachment attachment) {
        String account = LocalAuthService.currentAccount();
        ChatRoomMember me = LocalServices.chatRooms().member(roomId, account);
        return new LocalChatRoomMessage(roomId, msgType, content, attachment, account, me != null ? me.getNick() : null);
    }

    @Override
    public String getSessionId() {
        return roomId;
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.ChatRoom;
    }

    @Override
    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public MsgAttachment getAttachment() {
        return attachment;
    }

    @Override
    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    @Override
    public String getFromAccount() {
        return fromAccount;
    }

    @Override
    public String getFromNick() {
        return fromNick;
    }

    @Override
    public Map<String, Object> getRemoteExtension() {
        return remoteExtension;
    }

    public void setRemoteExtension(Map<String, Object> remoteExtension) {
        this.remoteExtension = remoteExtension;
    }

    @Override
    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    @Override
    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }

    @Override
    public ChatRoomMessageExtension getChatRoomMessageExtension() {
        return chatRoomMessageExtension;
    }

    public void setChatRoomMessageExtension(ChatRoomMessageExtension chatRoomMessageExtension) {
        this.chatRoomMessageExtension = chatRoomMessageExtension;
    }
}
