/*
 * Process-wide static holders for a current and a latest message record, plus pending and unread
 * counters.
 */
package com.talsato.gangbeng.duoban.Utils.message;

import com.talsato.gangbeng.duoban.javaBean.NewMessage;

public class MessageState {
    public static NewMessage.MsgInfoBean currentMsgInfo = null;
    public static int pendingCount = 0;
    public static int unreadCount = 0;
    public static NewMessage.MsgInfoBean latestMessage = null;

}
