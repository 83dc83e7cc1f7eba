// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): the kinds of session a message belongs to.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None,
    P2P,
    Team,
    System,
    ChatRoom
}
