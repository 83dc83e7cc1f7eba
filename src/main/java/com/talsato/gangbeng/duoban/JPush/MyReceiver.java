/*
 * Handles JPush broadcasts, and the intent's action picks the branch. When a notification is
 * shown, it fetches unread counts from the server for the app badge. When a notification is
 * tapped, it opens GuideActivity, and for a payment message to a logged-in user it also opens
 * PayActivity on top. A custom message either refreshes the cached message-list state or applies a
 * level upgrade. Other actions and message types do nothing.
 */
package com.talsato.gangbeng.duoban.JPush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.GuideActivity;
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.MessageCache;
import com.talsato.gangbeng.duoban.javaBean.MsgNotRead;
import com.talsato.gangbeng.duoban.javaBean.NewMessage;
import com.talsato.gangbeng.duoban.javaBean.UpdateMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every handled branch reads EXTRA_EXTRA from these extras, so the JPush intent must carry
        // a bundle.
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.debug("收到了通知", bundle.getString(JPushInterface.EXTRA_EXTRA));
            // The badge count comes from a fresh server request, not from the notification
            // payload.
            refreshUnreadCount(context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Intent mainIntent = null;
            try {
                // getString throws JSONException when msg_type is absent; the catch then leaves
                // mainIntent null, so the user gets GuideActivity only.
                JSONObject data = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Payment notifications are type "3"; a user who is not logged in is sent to
                // GuideActivity only.
                if(data.getString("msg_type").equals("3") && PrefsUtils.getInstance(context).get("isLogin", Boolean.class)){
                    String orderId = data.optString("order_id");
                    mainIntent = new Intent(context, PayActivity.class);
                    mainIntent.putExtra("orderId", orderId);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
            } catch (JSONException e) {
                Logger.printException(e);
            }
            if(mainIntent == null){
                context.startActivity(new Intent(context, GuideActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }else {
                // startActivities launches both in order, so PayActivity shows first and Back
                // returns to GuideActivity instead of leaving the app.
                context.startActivities(new Intent[]{new Intent(context, GuideActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP), mainIntent});
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.debug("自定义通知", bundle.getString(JPushInterface.EXTRA_EXTRA));
            try {
                JSONObject data = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // A missing msg_type becomes 0, which matches no case, so such messages are only
                // logged.
                int msgType = data.optInt("msg_type", 0);
                switch (msgType){
                    case 5://消息列表更新消息
                        // Gson parses the whole extra string again into the bean; the JSONObject
                        // above is only used to read the type.
                        NewMessage msg = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), NewMessage.class);
                        // MessageCache is updated before the badge and the broadcast, so receivers
                        // of com.talsato.unreaddynamic read the new values.
                        MessageCache.MessageState.currentMsgInfo = msg.getMsg_info();
                        MessageCache.MessageState.pendingCount = msg.getNo_read();
                        MainActivity.updateMessageBadge(context, MessageCache.MessageState.pendingCount);
                        context.sendBroadcast(new Intent("com.talsato.unreaddynamic"));
                        break;
                    case 6:
                        UpdateMessage updateMessage = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), UpdateMessage.class);
                        // The parsed upgrade is sent to listeners of this action as the
                        // UpdateMessage extra, which putExtra accepts only for Parcelable or
                        // Serializable types.
                        Intent intent1 = new Intent("com.gangbeng.darenupdate_level");
                        intent1.putExtra("UpdateMessage", updateMessage);
                        context.sendBroadcast(intent1);
                        // The new level is stored as an int and the VIP flag is set to 1 before
                        // the chat room re-reads the user's role.
                        PrefsUtils.getInstance(context).put("share_vip", Integer.valueOf(updateMessage.getLevel()));
                        PrefsUtils.getInstance(context).put("share_isVip", 1);
                        ChatRoomManager.getInstance().updateMyRole();
                        break;
                }
            }catch (JSONException e){
                Logger.printException(e);
            }
        }
    }

    /**
     * 刷新未读消息数
     * @param context Context
     */
    private void refreshUnreadCount(final Context context) {
        HttpRequest.create("appnoread", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                MsgNotRead result = (new Gson()).fromJson(data, MsgNotRead.class);
                // The badge total is the RongIM private-chat unread count plus four server counts
                // that arrive as strings. For example, 2 private + notice "1" + system "0" + order
                // "3" + new friends "0" gives 6.
                MainActivity.updateUnreadBadge(context,
                        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE) + Integer.parseInt(result.getNotice_num()) + Integer.parseInt(result.getSystem_num()) + Integer.parseInt(result.getOrder_num()) + Integer.parseInt(result.getNewfriend_num()));
            }
        });
    }

}
