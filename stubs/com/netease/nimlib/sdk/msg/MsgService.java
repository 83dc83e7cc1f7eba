// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): fetches a message's attachment.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    AbortableFuture<Void> downloadAttachment(IMMessage msg, boolean thumb);
}
