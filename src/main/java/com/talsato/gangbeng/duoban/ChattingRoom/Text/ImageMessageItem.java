/*
 * Person-row item showing a chat image attachment, sized so its longer side is 150dp and the other
 * side is scaled to keep the attachment's aspect ratio; it loads the thumbnail path when present
 * and the full path otherwise.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class ImageMessageItem implements ConversationItem {
    private ImageAttachment attachment;
    private ChatRoomUserInfo userInfo;
    public ImageMessageItem(ChatRoomUserInfo userInfo,ImageAttachment attachment) {
        this.userInfo=userInfo;
        this.attachment = attachment;
    }

    @Override
    public View getShowContent(Context context) {
        ImageView imageView=new ImageView(context);
        int width,height;
        // Scale the longer side to 150dp, keeping the aspect ratio
        if(attachment.getHeight()>attachment.getWidth()){
            height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    ,150,context.getResources().getDisplayMetrics());
            // Example: a 300x600 attachment on a screen where 150dp is 300px gives height 300 and
            // width 300*300/600 = 150; multiplying before dividing keeps integer precision.
            width=height*attachment.getWidth()/attachment.getHeight();
        }else {
            width= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    ,150,context.getResources().getDisplayMetrics());
            // A zero width would divide by zero, so that case becomes a square; equal sides also
            // land in this branch and give a square.
            height=attachment.getWidth()==0?width:width* attachment.getHeight()/attachment.getWidth();
        }
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(width,height);
        imageView.setLayoutParams(params);
        if(attachment.getThumbPath()!=null){
            Glide.with(context).load(attachment.getThumbPath()).into(imageView);
        }else {
            Glide.with(context).load(attachment.getPath()).into(imageView);
        }
        return imageView;
    }

    @Override
    public ChatRoomUserInfo getUserInfo() {
        return userInfo;
    }

    @Override
    public MessageViewType getViewType() {
        return MessageViewType.Person;
    }
}
