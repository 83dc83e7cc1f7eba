/*
 * System-row item announcing a gift from a user: it builds one spannable line with the sender's
 * name and the gift name coloured, and the line's last two characters replaced by the gift image.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Utils.ScaledImageSpan;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;

public class GiftMessageItem extends AbstractConversationItem {
    private String giftImageUrl;
    private String giftName;
    public GiftMessageItem(ChatRoomUserInfo user_name, String giftName, String giftImageUrl) {
        super(user_name);
        this.giftName = giftName;
        this.giftImageUrl = giftImageUrl;
    }

    @Override
    public View getShowContent(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        SpannableString string = new SpannableString(this.getUserInfo().getUser_name() + " 送 " + giftName + "  礼物");
        // The last two characters are shown as the gift image
        ScaledImageSpan imageSpan = new ScaledImageSpan(context, StringUtils.addHttpPrefix(giftImageUrl),
                textView, (int) context.getResources().getDimensionPixelSize(R.dimen.textSize_image),
                1);
        // Spans are placed by offsets into the built string. Example: name "Ann" (3) and gift
        // "Rose" (4) give a 14-character string; the image covers 12 to 14, the name 0 to 3, and
        // the gift name 6 to 10, since the separator before the gift name is three characters
        // long.
        string.setSpan(imageSpan, string.length() - 2, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(createNameSpan(), 0, this.getUserInfo().getUser_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Changing the separator text means changing the +3 offsets here as well.
        string.setSpan(createNameSpan(), this.getUserInfo().getUser_name().length() + 3, this.getUserInfo().getUser_name().length() + 3 + giftName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(string);
        return textView;
    }

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.System;
    }
}
