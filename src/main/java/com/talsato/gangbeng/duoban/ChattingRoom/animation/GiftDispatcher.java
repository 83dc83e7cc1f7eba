/*
 * Shows gift banners in the chat room, one queued GiftChatMessage at a time through BaseDispatcher
 * with a delay of 3000. A holder shows sender avatar and name, receiver, gift picture, combo count
 * and a shine animation chosen by gift level. When the base signals a combo, it only updates the
 * count and pulses it. Messages equal by GiftChatMessage.equals count as duplicates.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.GiftChatMessage;

public class GiftDispatcher extends BaseDispatcher<GiftChatMessage> {
    public GiftDispatcher(Context context, int layoutId) {
        super(context, layoutId);
        setDelay(3000);
    }

    @Override
    protected BaseViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chatroom_gift, parent, false);
        return new GiftViewHolder(view);
    }

    @Override
    protected boolean isDuplicate(GiftChatMessage data1, GiftChatMessage data2) {
        // Null on either side is never a duplicate.
        return data1 != null && data2 != null && data1.equals(data2);
    }

    class GiftViewHolder extends BaseViewHolder {
        AnimatorSet animatorSet;
        @BindView(R.id.bg_layout)
        RelativeLayout backgroundView;
        @BindView(R.id.sender_avatar)
        ShapeImageView senderAvatar;
        @BindView(R.id.sender_name)
        TextView senderName;
        @BindView(R.id.receive_name)
        TextView receiveName;
        @BindView(R.id.gift_img)
        ImageView giftImg;
        @BindView(R.id.combo_tv)
        TextView comboTv;

        public GiftViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The pulse animator is built once per holder and restarted for every combo, so
            // comboTv grows from 1 to 1.5 times and back over 500 ms with a bounce.
            animatorSet = new AnimatorSet();
            ObjectAnimator ay = ObjectAnimator.ofFloat(comboTv, "scaleY", 1f, 1.5f, 1f);
            ObjectAnimator ax = ObjectAnimator.ofFloat(comboTv, "scaleX", 1f, 1.5f, 1f);
            animatorSet.playTogether(ay, ax);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new BounceInterpolator());
        }

        public void bindMessage(GiftChatMessage message, boolean combo) {
            // A combo only refreshes the count text and plays the pulse; avatar, names, gift
            // picture and background stay from the earlier full bind.
            if (combo) {
                // The count shows with an x prefix, so a combo of 3 reads x3.
                comboTv.setText("x" + message.getCombo());
                animatorSet.start();
            } else {
                Glide.with(GiftDispatcher.this.getContext())
                        .load(StringUtils.addHttpPrefix(message.getAvatar()))
                        .into(senderAvatar);
                int resource = 0;
                // Level 2 uses the purple shine, 3 gold, and 1 or any other level the blue shine.
                switch (message.getLevel()) {
                    default:
                    case 1:
                        resource = R.drawable.blue_shine;
                        break;
                    case 2:
                        resource = R.drawable.purple_shine;
                        break;
                    case 3:
                        resource = R.drawable.gold_shine;
                        break;
                }
                // The chosen drawables must be frame animations, since the result is cast to
                // AnimationDrawable before it is set as background and started.
                AnimationDrawable anim = (AnimationDrawable) GiftDispatcher.this.getContext().getResources().getDrawable(resource);
                backgroundView.setBackgroundDrawable(anim);
                anim.start();

                senderName.setText(message.getFromuser());
                receiveName.setText(message.getTarget());

                // Avatar and gift image URLs both go through StringUtils.addHttpPrefix before
                // Glide loads them.
                Glide.with(GiftDispatcher.this.getContext()).load(StringUtils.addHttpPrefix(message.getThumb())).into(giftImg);
                comboTv.setText("x" + message.getCombo());
            }
        }

        @Override
        public void bind(Object data, boolean combo) {
            // Casts without checking, so only GiftChatMessage items may be bound here.
            bindMessage((GiftChatMessage) data, combo);
        }
    }
}
