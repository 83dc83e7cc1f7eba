/*
 * A chat row's data: its content view, the sender's user info, and which layout kind it uses.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.view.View;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

public interface ConversationItem {
    View getShowContent(Context context);

    ChatRoomUserInfo getUserInfo();

    MessageViewType getViewType();
}
