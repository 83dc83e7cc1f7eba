/*
 * Builds the admin menus by passing ButtonAction lists to showMenu. refresh builds the room menu,
 * which depends on the lock flag and the mute state. handleMember builds the menu for a member
 * entry, and onSeatClick builds the seat menu. The seat menu depends on seat status, on whether
 * the member is the current user, on audience mode and on the seat view's ban status.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.menu;

import android.app.Activity;
import android.content.Context;

import com.talsato.gangbeng.duoban.ChattingRoom.SeatStates;
import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.UI.ChatRoomDialog.ButtonAction;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

public class AdminMenuHelper extends ChatRoomController {

    /**
     * Role is set after the parent constructor has run.
     */
    public AdminMenuHelper(Activity activity, String roomId) {
        super(activity, roomId);
        this.setRole(2);
    }

    @Override
    public void refresh() {
        // The room settings: lock or unlock, close or restore the public screen, edit, close the room.
        ButtonAction screen = room.isMuted() ? ButtonAction.OpenScreen : ButtonAction.CloseScreen;
        // Only the exact string "1" counts as locked; any other value offers RoomLock. A null
        // is_lock would throw.
        if (room.getIs_lock().equals("1"))
            showMenu(null, ButtonAction.ExitRoom, ButtonAction.RoomUnLock, screen, ButtonAction.ChangeRoom, ButtonAction.CloseRoom, ButtonAction.Cancel);
        else
            showMenu(null, ButtonAction.ExitRoom, ButtonAction.RoomLock, screen, ButtonAction.ChangeRoom, ButtonAction.CloseRoom, ButtonAction.Cancel);
    }


    @Override
    public void handleMember(ChatRoomMember member) {
        // The current user is found through AppUtils here, not through getUserId() as in
        // onSeatClick.
        if (member.getUser_id().equals(AppUtils.getUserId((Context) activity)))//我自己
            showMenu(member, ButtonAction.Reward, ButtonAction.MyInfo, ButtonAction.Cancel);
        else
            showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.ScreenMute, ButtonAction.KickRoom,  ButtonAction.Cancel);

    }




    /**
     * Status 0 is free, 1 is closed and 2 is occupied. Any other status shows no menu.
     */
    @Override
    public void onSeatClick(ChatRoomMember member, SeatView seatView) {
        // Status and audience mode together pick the menu. Outside audience mode, a free seat also
        // offers AdminUpMicro. A free seat can be closed, a closed one (status 1) opened.
        if (member.getStatus() == 0 && this.isAudience())//空闲
            showMenu(member, ButtonAction.UpMicro, ButtonAction.CloseSeat, ButtonAction.Cancel);
        else if (member.getStatus() == 0 && !this.isAudience())//空闲
            showMenu(member, ButtonAction.AdminUpMicro, ButtonAction.UpMicro, ButtonAction.CloseSeat, ButtonAction.Cancel);
        else if (member.getStatus() == 1)//封闭
            showMenu(member, ButtonAction.OpenSeat, ButtonAction.Cancel);
        else if (member.getStatus() == 2 && this.isAudience())//有人
        {
            // The user's own seat offers only DownMicro and MyInfo, whatever the ban status.
            if (member.getUser_id().equals(this.getUserId()))//是我自己
                showMenu(member, ButtonAction.DownMicro, ButtonAction.MyInfo, ButtonAction.Cancel);
            else if (seatView.getStatus() == SeatStates.SeatStatus.Ban)//封麦了
                showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.OpenMicro, ButtonAction.KickMocro, ButtonAction.KickRoom, ButtonAction.Cancel);
            else//没封麦
                showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.CloseMicro, ButtonAction.KickMocro, ButtonAction.KickRoom,  ButtonAction.Cancel);

        } else if (member.getStatus() == 2 && !this.isAudience()) {//有人
            // Outside audience mode the menu for another user's seat also carries DownMicro,
            // placed before Cancel.
            if (member.getUser_id().equals(this.getUserId()))//是我自己
                showMenu(member, ButtonAction.DownMicro, ButtonAction.MyInfo, ButtonAction.Cancel);
            else if (seatView.getStatus() == SeatStates.SeatStatus.Ban)//封麦了
                showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.OpenMicro, ButtonAction.KickMocro, ButtonAction.KickRoom, ButtonAction.DownMicro, ButtonAction.Cancel);
            else//没封麦
                showMenu(member, ButtonAction.Reward, ButtonAction.TAInfo, ButtonAction.CloseMicro, ButtonAction.KickMocro, ButtonAction.KickRoom, ButtonAction.DownMicro, ButtonAction.Cancel);
        }

    }
}
