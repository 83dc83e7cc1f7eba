/*
 * Builds ordinary user menus with audience mode on. The room menu offers exit and report. A member
 * entry always offers Reward, with MyInfo for the user and TAInfo for others. Only occupied seats
 * open a menu.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.menu;

import android.app.Activity;
import android.content.Context;

import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.UI.ChatRoomDialog.ButtonAction;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class UserMenuHelper extends ChatRoomController {

    public UserMenuHelper(Activity activity, String roomId) {
        super(activity, roomId);
        // Audience mode is turned on before the role is set.
        this.setAudienceMode(true);
        this.setRole(2);
    }

    @Override
    public void refresh() {
        showMenu(null, ButtonAction.ExitRoom, ButtonAction.ReportRoom, ButtonAction.Cancel);
    }



    @Override
    public void handleMember(ChatRoomMember member) {
        // Unlike the guest menu, the user's own entry also offers Reward.
        if (member.getUser_id().equals(AppUtils.getUserId((Context) activity)))//我自己
            showMenu(member, ButtonAction.Reward, ButtonAction.MyInfo, ButtonAction.Cancel);
        else
            showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.Cancel);
    }

    @Override
    public void onSeatClick(ChatRoomMember member, SeatView seatView) {
        // Free and closed seats show no menu. The user's own seat offers DownMicro and MyInfo.
        if (member.getStatus() == 2 )//有人
        {
            if (member.getUser_id().equals(this.getUserId()))//是我自己
                showMenu(member, ButtonAction.DownMicro, ButtonAction.MyInfo, ButtonAction.Cancel);
            else
                showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.Cancel);
        }
    }
}
