/*
 * Holds one lottery draw made from a chat room seat and turns it into a styled line of chat text.
 * The Parcel constructor and writeToParcel move the same fields in the same order, and the user
 * info is nested as its own Parcelable. The TextView overload of getShowContent builds a
 * SpannableString once and caches it. It colours the nickname by the user's level and, only if
 * setResultDrawable was called before that first build, replaces the last character with the
 * scaled result image.
 */
package com.talsato.gangbeng.duoban.javaBean.ChatRoom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.google.gson.annotations.Expose;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.ConversationItem;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.MessageViewType;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;

/**
 * Lottery result shown in a chat room. Only emoji_id, seat, result, is_vip, vip, userInfo and
 * nickName are parcelled. The two transient fields are not.
 */
public class ChatRoomSeatAnimation implements Parcelable, ConversationItem {
    private String emoji_id; // 表情id
    private int seat; // 座位号
    private int result; // 抽奖结果
    private int is_vip;

    /**
     * Built by the first getShowContent call and returned unchanged afterwards. An instance
     * rebuilt from a Parcel starts without it and builds its own.
     */
    @Expose
    private transient SpannableString showString;
    /**
     * Set through setResultDrawable. The first getShowContent call that finds it turns it into an
     * image span and then clears it.
     */
    @Expose
    private transient Drawable resultDrawable;

    private int vip;

    private String nickName;
    private ChatRoomUserInfo userInfo; // 用户信息
    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing either side alone
     * shifts every later read onto the wrong field.
     */
    protected ChatRoomSeatAnimation(Parcel in) {
        emoji_id = in.readString();
        seat = in.readInt();
        result = in.readInt();
        is_vip = in.readInt();
        vip = in.readInt();
        // Passes ChatRoomUserInfo's class loader so the nested object's CREATOR can be found when
        // it is unparcelled.
        userInfo = in.readParcelable(ChatRoomUserInfo.class.getClassLoader());
        nickName = in.readString();
    }

    public static final Creator<ChatRoomSeatAnimation> CREATOR = new Creator<ChatRoomSeatAnimation>() {
        @Override
        public ChatRoomSeatAnimation createFromParcel(Parcel in) {
            return new ChatRoomSeatAnimation(in);
        }

        @Override
        public ChatRoomSeatAnimation[] newArray(int size) {
            return new ChatRoomSeatAnimation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(emoji_id);
        dest.writeInt(seat);
        dest.writeInt(result);
        dest.writeInt(is_vip);
        dest.writeInt(vip);
        dest.writeParcelable(userInfo, flags);
        dest.writeString(nickName);
    }

    public String getEmoji_id() {
        return emoji_id;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getNickName() {
        return nickName;
    }

    public int getResult() {
        return result;
    }

    public int getSeat() {
        return seat;
    }

    /**
     * The View-based variant required by ConversationItem returns null. Display goes through the
     * TextView overload below.
     */
    @Override
    public View getShowContent(Context context) {
        return null;
    }

    /**
     * Returns the cached text if it exists; the textView argument is not read. Example: for
     * nickName "abc" the text is "abc 抽到了 r", 9 characters long. The name colour spans indexes 0
     * to 3, and the image span covers index 8 to 9, the trailing r.
     */
    public CharSequence getShowContent(Context context,TextView textView) {
        if (showString == null) {
            showString = new SpannableString(getNickName() + " 抽到了 r");
            //设置开头后文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#655d81"));
            ForegroundColorSpan VipcolorSpan = new ForegroundColorSpan(Color.parseColor("#EA7543"));
            // The level comes from userInfo's vip, which Gson fills from "level", not from this
            // object's own vip field. A level of 3 or more selects the second colour; anything
            // lower selects the first.
            if (getUserInfo().getVip()>=3){
            //设置贵族名字的颜色为#EA7543
            showString.setSpan(VipcolorSpan, 0, getNickName().length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else {
                //设置名字的颜色为#655d81
                showString.setSpan(colorSpan, 0, getNickName().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (resultDrawable != null) {
                // The image is scaled to a square whose side is the pixel size of the textSize25
                // dimension.
                int size = MyApplication.appContext.getResources()
                        .getDimensionPixelSize(R.dimen.textSize25);
                Drawable drawable =
                        BitmapUtils.scaleDrawable(resultDrawable, size, size);
                // ImageSpan draws the drawable inside its bounds, so the bounds are set to that
                // same square.
                drawable.setBounds(0, 0, size, size);
                // 用结果图片替换末尾的占位字符
                ImageSpan span = new ImageSpan(drawable);
                showString.setSpan(span, showString.length() - 1, showString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The reference is dropped once the span exists. Because showString is cached, a
                // later setResultDrawable call does not change the text that was already built.
                resultDrawable = null;
            }

        }
        return showString;
    }

    /**
     * Returns the fixed type code 6 for every instance of this item.
     */
    public int getType() {
        return 6;
    }

    @Override
    public ChatRoomUserInfo getUserInfo() {
        return userInfo;
    }


    @Override
    public MessageViewType getViewType() {
        return null;
    }

    public int getVip() {
        return vip;
    }

    public void setEmoji_id(String emoji_id) {
        this.emoji_id = emoji_id;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultDrawable(Drawable resultDrawable) {
        this.resultDrawable = resultDrawable;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public void setUserInfo(ChatRoomUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
