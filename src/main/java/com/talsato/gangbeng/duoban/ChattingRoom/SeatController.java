/*
 * Sends seat requests for the current room to the server on behalf of a ChatRoomActivity. Both
 * methods read the room id from the ChatRoomManager singleton at call time, so a room must already
 * be set there. Failures are shown to the user as a toast. Only a successful takeSeat changes
 * local state and refreshes the activity's views.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

public class SeatController {
    ChatRoomActivity activity;

    public SeatController(ChatRoomActivity activity) {
        this.activity = activity;
    }

    /**
     * Posts the current room id to "appcancelclassify". A successful reply is ignored, and nothing
     * local is updated.
     */
    public void cancelClassify() {
          HttpRequest.create("appcancelclassify",activity)
                     .addParam("room_id", new String[]{ChatRoomManager.getInstance().getChatRoom().getId()})
                     .execute(new HttpRequest.RequestCallback() {
                         @Override
                         public void onFailure(String code, String errorMsg) {
                            Logger.toast(activity,errorMsg);
                         }

                         @Override
                         public void onSuccess(String content) {

                         }
                     });
    }

    //上麦
    public void takeSeat(final String seat) {
        // Only a successful "admin_seat" request switches the room mode to 2. After any successful
        // seat request the activity's role views are updated.
        HttpRequest.create("apponseat",activity)
                   .addParam("room_id", new String[]{ChatRoomManager.getInstance().getChatRoom().getId()})
                   .addParam("seat", new String[]{seat})
                   .execute(new HttpRequest.RequestCallback() {
                       @Override
                       public void onFailure(String code, String errorMsg) {
                           Logger.toast(activity,errorMsg);
                       }

                       @Override
                       public void onSuccess(String content) {
                           if (seat.equals("admin_seat")) {
                               ChatRoomManager.getInstance().setRoomMode(2);
                           }
                           activity.updateRoleViews();
                       }
                   });

    }
}
