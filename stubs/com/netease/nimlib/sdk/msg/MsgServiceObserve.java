// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): tells of changes to a message's state, such as its attachment arriving.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgServiceObserve {
    void observeMsgStatus(Observer<IMMessage> observer, boolean register);
}
