// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): what a message carries besides its text.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
