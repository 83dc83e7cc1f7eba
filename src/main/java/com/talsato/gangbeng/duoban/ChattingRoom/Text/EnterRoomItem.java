/*
 * System-row item announcing that a user entered the room, drawn as white 14sp text that begins
 * with the user's name.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

public class EnterRoomItem extends AbstractConversationItem {
    public EnterRoomItem(ChatRoomUserInfo user_name) {
        super(user_name);
    }

    @Override
    public View getShowContent(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.WHITE);
        SpannableString string = new SpannableString(this.getUserInfo().getUser_name() + " 进入房间");
        // The colour span covers exactly the name: for a name "Bo" it spans indices 0 to 2,
        // leaving the appended suffix in plain white.
        string.setSpan(createNameSpan(), 0, this.getUserInfo().getUser_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        return textView;
    }

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.System;
    }
}
