/*
 * Person-row item showing a user's message as white 14sp text.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

public class TextMessageItem extends AbstractConversationItem{
    private CharSequence spannedText;
    String content;
    /**
     * The content string is stored as given and shown unchanged by getShowContent.
     */
    public TextMessageItem(ChatRoomUserInfo user_name, String s) {
        super(user_name);
        this.content=s;
    }


    @Override
    public View getShowContent(Context context) {

        // A fresh view is built on each call; the adapter adds it to the row's frame on every
        // bind.
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if(spannedText==null){

        }
        textView.setText(content);
        return textView;
    }


    @Override
    public MessageViewType getViewType() {
        return MessageViewType.Person;
    }
}
