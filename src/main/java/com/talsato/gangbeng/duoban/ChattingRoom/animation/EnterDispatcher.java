/*
 * Announces users entering the chat room. Each queued ChatRoomUser is shown in a banner with a VIP
 * icon, the user name and a background chosen by VIP level, using a delay of 3000 in the
 * BaseDispatcher base.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUser;

public class EnterDispatcher extends BaseDispatcher<ChatRoomUser> {
    public EnterDispatcher(Context context, int layoutId) {
        super(context, layoutId);
        setDelay(3000);
    }

    @Override
    protected boolean isDuplicate(ChatRoomUser data1, ChatRoomUser data2) {
        // Two users count as duplicates when their user ids are equal; a null user or id throws
        // inside the try and yields false, so such entries are never merged.
        boolean result = false;
        try {
            result = data1.getUser_id().equals(data2.getUser_id());
        } catch (Exception e){
        }
        return result;
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chatroom_enter, parent, false);
        return new EnterViewHolder(view);
    }

    public class EnterViewHolder extends BaseViewHolder {
        @BindView(R.id.vip_img)
        ImageView vipImg;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.background)
        LinearLayout background;

        public EnterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindUser(ChatRoomUser user, boolean combo) {
            // Both the VIP level and the is-VIP flag go to VipGradeHelper to pick the icon.
            vipImg.setImageResource(VipGradeHelper.getVipIconRes(user.getUserInfo().getVip(), user.getUserInfo().getIsVip()));
            nameTv.setText(user.getUser_name());
            // Level 3 gives blue, 4 to 6 pink, 7 to 9 purple and 10 gold; any other level keeps 0,
            // and setBackgroundResource(0) removes the background, so level 2 shows none.
            int bg = 0;
            switch (user.getUserInfo().getVip()) {
                case 3:
                    bg = R.drawable.vip_enter_bg_blue;
                    break;
                case 4:
                case 5:
                case 6:
                    bg = R.drawable.vip_enter_bg_pink;
                    break;
                case 7:
                case 8:
                case 9:
                    bg = R.drawable.vip_enter_bg_purple;
                    break;
                case 10:
                    bg = R.drawable.vip_enter_bg_gold;
                    break;
            }
            background.setBackgroundResource(bg);
        }

        @Override
        public void bind(Object data, boolean combo) {
            // Casts without checking, so only ChatRoomUser items may reach this holder.
            bindUser((ChatRoomUser) data, combo);
        }
    }
}
