/*
 * Shows a bottom-anchored, screen-wide dialog that lists a chosen set of actions as tappable rows
 * for one chat room member, and reports the tapped row's action together with that member to a
 * listener. showInRoom first shows the dialog, and the first show runs onCreate to inflate the
 * layout and bind contentView. It then stores the member and rebuilds the rows. The listener has
 * to be set before showInRoom, because each row gets its click handler only when it is built.
 */
package com.talsato.gangbeng.duoban.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class ChatRoomDialog extends Dialog {

    @BindView(R.id.content_view)
    LinearLayout contentView;

    /**
     * Each constant carries the text shown on its row, and showButtons lays rows out in the order
     * the caller passes them.
     */
    public enum ButtonAction {
        Cancel("取消"),
        Reward("打赏"),
        TAInfo("TA的资料"),
        MyInfo("我的资料"),
        DownMicro("下麦旁听"),
        UpMicro("抱用户上麦"),
        KickMocro("设为旁听"),
        ExitRoom("退出房间"),
        ReportRoom("举报房间"),
        KickRoom("踢出房间"),
        ChangeRoom("修改房间信息"),
        CloseSeat("封闭此座位"),
        OpenSeat("解封此座位"),
        CloseScreen("关闭公屏"),
        OpenScreen("恢复公屏"),
        ScreenMute("公屏禁言"),
        CloseMicro("禁麦"),
        RoomLock("房间加锁"),
        RoomUnLock("房间解锁"),
        OpenMicro("开麦"),
        CloseRoom("关闭房间"),
        RequestUpMicro("申请上麦"),
        AdminUpMicro("上麦");
        String label;

        ButtonAction(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public interface ButtonClickListener {
        void onButtonClick(ButtonAction buttonAction, ChatRoomMember member);
    }


    ButtonClickListener listener;

    public ChatRoomDialog(Context context) {
        super(context, R.style.loading_dialog);
    }


    /**
     * Padding and margins here are raw pixels, not dp, so rows look different at different screen
     * densities.
     */
    private View createButton(final ButtonAction action) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundResource(R.drawable.chatroom_dialog_btn);
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setText(action.getLabel());
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 30, 0, 30);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 60, 0, 0);
        textView.setLayoutParams(layoutParams);
        // If the listener is null when the row is built, the row gets no click handler, and
        // setting a listener later does not reach rows already built.
        if (listener != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the member field at tap time, so a tap reports the member from the
                    // latest showInRoom call.
                    listener.onButtonClick(action, member);
                }
            });
        }
        return textView;
    }

    ChatRoomMember member;

    private void showButtons(ButtonAction... actions) {
        // Clearing first makes each call replace the rows instead of adding to them. An empty
        // action list leaves the dialog with no rows.
        contentView.removeAllViews();
        for (ButtonAction action : actions)
            contentView.addView(createButton(action));
    }


    public void showInRoom(Activity context, ChatRoomMember member, ButtonAction... actions) {
        // Must come before showButtons. contentView is bound in onCreate, which the first show
        // runs, so on a new dialog it is still null before this call.
        super.show();
        this.member = member;
        showButtons(actions);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = display.getWidth();
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_dialog);
        ButterKnife.bind(this);
    }
}
