/*
 * Base for chat items that carry a sender's user info and share the colour span used for names.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

public abstract class AbstractConversationItem implements ConversationItem {
    public static final int USER_NAME_COLOR = Color.parseColor("#655d81");
    public static final int HIGHLIGHT_COLOR = Color.parseColor("#EA7543");

    private ChatRoomUserInfo userInfo;
    public AbstractConversationItem(ChatRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * A new span per call lets one string colour two ranges; setting the same span object twice on
     * a Spannable moves it instead of adding a second range.
     */
    protected ForegroundColorSpan createNameSpan() {
        return new ForegroundColorSpan(USER_NAME_COLOR);
    }

    @Override
    public ChatRoomUserInfo getUserInfo() {
        return userInfo;
    }
}
