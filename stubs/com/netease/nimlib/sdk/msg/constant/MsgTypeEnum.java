// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): the kinds of message.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    notification,
    custom
}
