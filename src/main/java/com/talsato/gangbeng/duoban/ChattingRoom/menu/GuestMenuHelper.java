/*
 * Builds guest menus with no management actions. The room menu offers exit and report. A member
 * entry shows MyInfo for the user and Reward and TAInfo for others. An occupied seat shows Reward
 * and TAInfo, a free seat RequestUpMicro, and a closed seat nothing.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.menu;

import android.app.Activity;

import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.UI.ChatRoomDialog.ButtonAction;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class GuestMenuHelper extends ChatRoomController {

    public GuestMenuHelper(Activity activity, String roomId) {
        super(activity, roomId);
        // Audience mode is off for guests.
        this.setAudienceMode(false);
        this.setRole(2);
    }

    @Override
    public void refresh() {
        showMenu(null, ButtonAction.ExitRoom, ButtonAction.ReportRoom, ButtonAction.Cancel);
    }

    /**
     * The argument is ignored, so role stays 2 whatever a caller passes.
     */
    @Override
    public void setRole(int role) {
        super.setRole(2);
    }

    @Override
    public void handleMember(ChatRoomMember member) {
        if (member.getUser_id().equals(getUserId()))//我自己
            showMenu(member, ButtonAction.MyInfo, ButtonAction.Cancel);
        else
            showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.Cancel);
    }

    @Override
    public void onSeatClick(ChatRoomMember member, SeatView seatView) {
        // The user's own occupied seat is not treated apart, so it also offers Reward and TAInfo.
        if (member.getStatus() == 2)//有人
            showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.Cancel);
        else if (member.getStatus() == 0)//空闲
            showMenu(member, ButtonAction.RequestUpMicro, ButtonAction.Cancel);


    }
}
