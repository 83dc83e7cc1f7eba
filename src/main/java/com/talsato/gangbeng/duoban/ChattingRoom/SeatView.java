/*
 * Custom layout for one seat in the chat room, showing an avatar, nickname, a ban icon, a role
 * mark and a sound-wave animation behind the avatar. setMember turns a member's status codes into
 * a SeatStatus, and refresh draws the view for that status. setVolumeLevel shows or hides the wave
 * for each volume reading. Sizing and nickname length limits are set by the owner after
 * construction.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class SeatView extends LinearLayout implements SeatStates {
    @BindView(R.id.seat_image)
    ShapeImageView seatImage;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.ban_iamge)
    ImageView banIamge;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.foreground)
    ImageView foreground;
    @BindView(R.id.mark_image)
    ImageView markImage;

    /**
     * Starts Empty, so the first refresh draws a blank seat before any member is set.
     */
    private SeatStatus status = SeatStatus.Empty;
    Context context;
    ChatRoomMember member;

    public SeatView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    AnimationDrawable animation;

    private void init() {
        // The wave drawable is loaded before inflation and placed on the background image once the
        // views are bound.
        animation = (AnimationDrawable) getResources().getDrawable(R.drawable.wavein_bg);

        // Inflates the seat layout into this LinearLayout itself; ButterKnife.bind then finds its
        // children.
        LayoutInflater.from(context).inflate(R.layout.seat_item, this, true);
        ButterKnife.bind(this);

        //声波动画
        background.setImageDrawable(animation);

        refresh();
    }

    private void refresh() {
        // Ban and mark icons are hidden first, so a mark from a previous member cannot linger on a
        // seat whose new state does not show one.
        banIamge.setVisibility(GONE);
        markImage.setVisibility(GONE);
        switch (status) {
            case Empty:
                seatImage.setImageResource(R.drawable.chat_room_icon_normal);
                userName.setText("");
                break;
            case Close:
                seatImage.setImageResource(R.drawable.chat_room_icon_feng);
                userName.setText("");
                break;
            case Ban:
                // Ban and Fill both load the avatar from a fixed image host prefix plus the
                // member's avatar path, so member must be set before these states are drawn.
                Glide.with(MyApplication.context)
                           .load("http://images.example/" + member.getAvatar())
                           .into(seatImage);
                userName.setText(member.getNickname());
                banIamge.setVisibility(VISIBLE);
                break;
            case Fill:
                Glide.with(MyApplication.context)
                           .load("http://images.example/" + member.getAvatar())
                           .into(seatImage);
                userName.setText(member.getNickname());

                // A user_type of "1" or "2" shows the manager mark, and any other non-null value
                // shows the host mark. A null user_type shows no mark.
                if (member.getUser_type() != null) {
                    if (member.getUser_type().equals("1") || member.getUser_type()
                                                                   .equals("2")) { //管理者
                        showManagerMark();

                    }
                    else { //房主
                        showHostMark();
                    }
                }
                break;
        }
    }

    private void showHostMark () {
        markImage.setVisibility(VISIBLE);
        markImage.setImageResource(R.drawable.host_bg);
    }

    private void showManagerMark() {
        markImage.setVisibility(VISIBLE);
        markImage.setImageResource(R.drawable.manager);
    }

    public void setVolumeLevel(int vloume) {
        // A volume of 99 hides the wave and 100 shows it. INVISIBLE keeps its layout space, so the
        // avatar does not shift.
        if (vloume < 100) {
            background.setVisibility(INVISIBLE);
        }
        else {
            background.setVisibility(VISIBLE);
        }
    }

    public ImageView getAnimationImage() {
        return foreground;
    }

    public SeatStatus getStatus() {
        return status;
    }

    public void setImageSize(int size) {
        ViewGroup.LayoutParams layoutParams = seatImage.getLayoutParams();
        layoutParams.height = size;
        layoutParams.width  = size;
        seatImage.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams1 = background.getLayoutParams();
        // The wave image is 1.2 times the avatar size, truncated to an int. For example, size 100
        // gives 120, and size 33 gives 39 from 39.6.
        layoutParams1.height = (int) (size * 1.20);
        layoutParams1.width  = (int) (size *  1.20);
        background.setLayoutParams(layoutParams1);
    }

    public void setMaxLength(int length) {
        // The length filter applies to setText as well, so nicknames longer than the limit are cut
        // off when shown.
        userName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setMember(ChatRoomMember member) {
        // A null member is ignored, and the seat keeps its previous member and state.
        if (member == null) {
            return;
        }
        this.member = member;
        //0 默认状态
        //1 麦位关闭
        //2 有人入座,voice_status 为 1 时禁麦
        switch (member.getStatus()) {
            case 0:
                status = SeatStatus.Empty;
                break;
            case 1:
                status = SeatStatus.Close;
                break;
            case 2:
                if(member.getVoice_status() == 1) {
                    status = SeatStatus.Ban;
                }
                else {
                    status = SeatStatus.Fill;
                }
                break;
        }
        refresh();
        // The wave animation is started on each setMember; whether it can be seen still depends on
        // setVolumeLevel.
        animation.start();
    }

    /**
     * Setting Ban or Fill this way redraws from whatever member was last passed to setMember.
     */
    public void setStatus(SeatStatus status) {
        this.status = status;
        refresh();
    }
}
