// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): which members of a chat room to list: fixed members online, or guests.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL,
    GUEST
}
