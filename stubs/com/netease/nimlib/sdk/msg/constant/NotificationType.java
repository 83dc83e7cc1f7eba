// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): the chat-room notifications the app handles.
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    ChatRoomMemberIn,
    ChatRoomMemberExit,
    ChatRoomRoomMuted,
    ChatRoomRoomDeMuted,
    ChatRoomInfoUpdated
}
