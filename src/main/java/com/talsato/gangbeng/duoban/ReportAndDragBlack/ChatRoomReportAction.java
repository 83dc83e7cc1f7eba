/*
 * Opens the report screen for one chat room, passing the room's id and name. Only the Report
 * action does anything here; every other action type is ignored. The room is read when the action
 * arrives, so it must be set by then.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

//聊天室举报
public class ChatRoomReportAction extends BlackListHelper {

    ChatRoom chatRoom;


    public ChatRoomReportAction(AppCompatActivity activity, ChatRoom chatRoom) {
        super(activity);

        this.chatRoom = chatRoom;

    }

    public void onAction(ActionType actionType) {
        switch (actionType) {
            case Report:
                ReportActivity.start(getActivity(), ReportActivity.ReportType.ChatRoom, chatRoom.getId(), chatRoom.getRoom_name());
                break;

            default:
                break;
        }
    }

}
