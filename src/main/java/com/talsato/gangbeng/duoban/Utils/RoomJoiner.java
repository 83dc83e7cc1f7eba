/*
 * Joins a chat room in two server requests: joinRoom asks whether the room needs a password, and
 * joinRoomWithPassword sends the MD5 of the password and opens ChatRoomActivity when the server
 * accepts.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.text.InputType;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomJoiner {

    public static void joinRoom(final Context context, final ChatRoom room) {


        HttpRequest.create("appisadmin", context)

                .addParam("room_id", new String[]{room.getId()})
                .send(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject jsonResult = new JSONObject(result);
                            // A need_password of 0 joins at once with an empty password; any other
                            // value first prompts for a numeric password of up to 10 digits.
                            if (jsonResult.getInt("need_password") == 0) {
                                joinRoomWithPassword(context, room, "");
                            } else {

                                DialogUtils.showInput(context, "输入房间密码(1-10位数字)", 10, InputType.TYPE_CLASS_NUMBER, new DialogUtils.InputCallback() {
                                    @Override
                                    public void onInput(String pwd) {
                                        joinRoomWithPassword(context, room, pwd);
                                    }
                                });
                            }


                        } catch (JSONException e) {
                            // A malformed reply is only logged and no join is attempted.
                            Logger.logException(e);
                        }
                    }
                });
    }

    /**
     * The password is hashed even when empty; a rejected join shows the server's message as a
     * toast.
     */
    public static void joinRoomWithPassword(final Context context, final ChatRoom room, String pwd){

        HttpRequest.create("appjoinroom", context)

                .addParam("room_id", new String[]{room.getId()})
                .addParam("password", new String[]{AppUtils.md5(pwd)})
                .send(new HttpRequest.RequestCallback() {

                    @Override
                    public void onFailure(String result, String message) {
                        Logger.showToast(context, message);
                    }


                    @Override
                    public void onSuccess(String result) {
                        // The room screen opens only after the server confirms the join.
                        ChatRoomActivity.start(context, room);

                    }
                });
    }
}
