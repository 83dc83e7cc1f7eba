/*
 * Ties a chat room screen's member menu, reward flow and audio state to one Activity, and holds
 * the HTTP helpers behind each room action. A click in the menu dialog is sent through
 * menuListener to one of three kinds of handling: an EventBus event, an Activity launch, or a
 * static POST helper that sends the room id and, for some actions, a seat or user id. A Reward
 * click stores the member, and the reward dialog's price callback later turns that member into a
 * PayDialog. setRoom must run before any menu action or exitRoom, because they read room. setRole
 * and setAudienceMode both call updateAudio, which pushes the role and audience flags to the AV
 * chat manager.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.menu;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.CreateChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.Pay.PayDialog;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.DialogFactory;
import com.talsato.gangbeng.duoban.UI.ChatRoomDialog;
import com.talsato.gangbeng.duoban.UI.RewardDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.event.AdminUpMicroEvent;
import com.talsato.gangbeng.duoban.event.MicroUpEvent;
import com.talsato.gangbeng.duoban.event.RequestSeatEvent;
import com.talsato.gangbeng.duoban.event.RewardEvent;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses provide refresh and the member and seat click handling, and open menus through
 * showMenu with the buttons each case allows.
 */
public abstract class ChatRoomController {

    /**
     * Used as the context for every dialog, launch and request. attachActivity replaces it, and
     * exitRoom finishes it.
     */
    Activity activity;
    private String userId;
    private String password = "";


    private boolean active = true;

    /**
     * Starts at 2, and updateAudio mutes the local microphone for any other role, so a new
     * controller speaks unmuted until setRole gives it a different value.
     */
    private int role = 2;
    /**
     * Its negation is passed to enableAudienceRole, so the default of false enables that SDK role.
     */
    private boolean audience = false;

    int status = 0;


    /**
     * Built for the current activity and rebuilt in attachActivity, always with menuListener as
     * its click handler.
     */
    ChatRoomDialog menuDialog;
    AudioManager audioManager;


    /**
     * Supplies the room id for every server call, and the IM text room id for exitRoom.
     */
    ChatRoom room;
    RewardDialog rewardDialog;
    PayDialog payment;
    /**
     * Set only by the Reward menu branch and read, then cleared, by the reward price callback, so
     * a price callback must follow a Reward click.
     */
    ChatRoomMember selectedMember;


    public ChatRoomController(Activity activity, String userId) {
        this.activity = activity;
        this.userId = userId;

        menuDialog = new ChatRoomDialog(activity);
        menuDialog.setButtonClickListener(menuListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        rewardDialog = new RewardDialog(activity);
        // After a price is picked, it builds a payment for the member stored by the Reward click
        // in this room and shows it at once.
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onResult(Float price) {
                payment = new PayDialog(activity, price,
                        selectedMember.getUser_id(),room.getId());
                // Cleared before the payment is shown, so a second price callback needs a new
                // Reward click first.
                selectedMember = null;
                payment.showIn(activity);
            }
        });
    }

    /**
     * 刷新
     */
    public abstract void refresh();


    /**
     * 设置角色
     * <p>
     * 角色改变后更新音频状态
     */
    public void setRole(int role) {
        // Audio is updated only when the role changes. For example, setRole(2) on a new controller
        // does nothing.
        if (role != this.role) {
            this.role = role;
            updateAudio();
        }
    }

    /**
     * 为自己重新关联activity，并重建对话框
     */
    public void attachActivity(Activity activity) {
        // Repeats the constructor's setup for a new Activity, so menus, audio checks and payments
        // use the new window. The old dialogs are simply replaced.
        this.activity = activity;
        menuDialog = new ChatRoomDialog(activity);
        menuDialog.setButtonClickListener(menuListener);

        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        rewardDialog = new RewardDialog(activity);
        // The anonymous listener captures the activity parameter, which is the same object now
        // stored in the field.
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onResult(Float price) {
                payment = new PayDialog(activity, price,
                        selectedMember.getUser_id(),room.getId());

                selectedMember = null;
                payment.showIn(activity);
            }
        });


    }

    /**
     * 设置房间
     * <p>
     * 房间用于管理员权限的设置时的参数，即房间id
     */
    public void setRoom(ChatRoom room) {
        this.room = room;
    }

    /**
     * 处理成员点击事件
     */
    public abstract void handleMember(ChatRoomMember member);

    /**
     * 处理麦位点击事件
     */
    public abstract void onSeatClick(ChatRoomMember member, SeatView seatItem);

    /**
     * 设置旁听标记并更新音频状态
     */
    public void setAudienceMode(boolean audience) {
        // Unlike setRole, it updates the audio even when the flag has not changed.
        this.audience = audience;
        updateAudio();
    }

    /**
     * 退出房间
     */
    public void exitRoom() {
        // Leaves the IM chat room by its text room id first, then the AV room, then clears the
        // shared room state.
        NIMClient.getService(ChatRoomService.class).exitChatRoom(room.getText_room());
        AVChatManager.getInstance().leaveRoom(null);
        ChatRoomManager.getInstance().clear();
        // The server leave request is async and is not awaited, so the Activity finishes before
        // its reply arrives.
        leaveRoom2(activity, room.getId());
        activity.finish();
    }

    /**
     * 根据【禁麦】【旁听】更新音频状态
     */
    public void updateAudio() {
        // The audience flag is negated for the SDK call: true here passes false.
        AVChatManager.getInstance().enableAudienceRole(!audience);
        // Any role other than 2 mutes the local microphone. Role 2 unmutes it.
        AVChatManager.getInstance().muteLocalAudio(role != 2);
    }

    /**
     * 显示成员的操作菜单
     */
    void showMenu(ChatRoomMember member, ChatRoomDialog.ButtonAction... buttons) {
        // Showing a dialog on a finishing Activity can fail with a window token error, so the menu
        // is silently skipped then.
        if (!activity.isFinishing())
        {
            menuDialog.showInRoom(activity, member, buttons);
        }
    }

    public boolean isHeadsetOn() {
        // Checks only for a wired headset, through the AudioManager taken from the current
        // activity.
        return audioManager.isWiredHeadsetOn();
    }

    /**
     * 获取当前用户uid
     */
    public String getUserId() {
        return userId;
    }

    public boolean isAudience() {
        return audience;
    }

    public int getRole() {
        return role;
    }


    /**
     * Maps each menu button to its action. selectedMember here is the member the menu was opened
     * for, not the field of the same name.
     */
    ChatRoomDialog.ButtonClickListener menuListener = new ChatRoomDialog.ButtonClickListener() {

        @Override
        public void onButtonClick(ChatRoomDialog.ButtonAction result, ChatRoomMember selectedMember) {

            Logger.log("onClickResult :"+result.getLabel());

            // The menu is closed first, whatever the action, so dialogs that follow open on their
            // own.
            menuDialog.dismiss();

            switch (result) {
                case AdminUpMicro:
                    EventBus.getDefault().post(new AdminUpMicroEvent(selectedMember));
                    break;
                // Both info buttons open the detail page of the selected member, which may be the
                // current user.
                case TAInfo:
                    UserDetailActivity.start(activity, selectedMember.getUser_id());
                    break;
                case MyInfo:
                    UserDetailActivity.start(activity, selectedMember.getUser_id());
                    break;
                case DownMicro:
                    // offSeat takes the seat before the room id, unlike the other helpers.
                    offSeat(activity, selectedMember.getSeat(), room.getId());
                    break;
                case UpMicro:
                    EventBus.getDefault().post(new MicroUpEvent(selectedMember));
                    break;
                // Posts a seat request for the member's seat, then the same up-micro event that
                // UpMicro sends.
                case RequestUpMicro:
                    EventBus.getDefault().post(new RequestSeatEvent(selectedMember.getSeat()));
                    EventBus.getDefault().post(new MicroUpEvent(selectedMember));
                    break;
                case Reward:
                    // The member is stored on the outer field so the later reward price callback
                    // knows who to pay.
                    ChatRoomController.this.selectedMember = selectedMember;
                    EventBus.getDefault().post(new RewardEvent(selectedMember));
                    break;
                case KickMocro:
                    moveToAudience(activity,room.getId(),selectedMember);
                    break;
                case ExitRoom:
                    exitRoom();
                    break;
                case ReportRoom:
                    // The cast needs the screen to be an AppCompatActivity.
                    DialogFactory.getChatRoomDialog((AppCompatActivity) activity, room)
                            .onAction(ActionType.Report);
                    break;
                case KickRoom:
                    kickUser(activity, selectedMember.getUser_id(),room.getId());
                    break;
                case ChangeRoom:
                    CreateChatRoomActivity.start(activity, 2,
                            room.getRoom_name(),room.getId());
                    break;
                case CloseSeat:
                    closeSeat(activity,room.getId(),selectedMember.getSeat());
                    break;
                case OpenSeat:
                    openSeat(activity,room.getId(),selectedMember.getSeat());
                    break;
                case CloseScreen:
                    closePublicChat(activity,room.getId());
                    break;
                case OpenScreen:
                    restorePublicChat(activity,room.getId());
                    break;
                case ScreenMute:
                    muteUser(activity,room.getId(),selectedMember.getUser_id());
                    break;
                case CloseMicro:
                    muteSeat(activity,room.getId(),selectedMember.getSeat());
                    break;
                case OpenMicro:
                    unmuteSeat(activity,room.getId(),selectedMember.getSeat());
                    break;
                case RoomLock:
                    // Accepts at most 10 numeric characters. An empty entry shows a toast and
                    // sends nothing.
                    DialogUtils.showInput(activity, "输入房间密码(1-10位数字)", 10, InputType.TYPE_CLASS_NUMBER, new DialogUtils.InputCallback() {
                        @Override
                        public void onInput(String string) {
                            if (string.isEmpty())
                            {
                                Logger.toast(activity,"密码不能为空");
                                return;
                            }
                            // A lock value of "1" sets the password and locks the room.
                            setRoomPassword(activity,room.getId(),string,"1");
                        }
                    });
                    break;
                case RoomUnLock:
                    // Unlocking sends an empty password with lock "0", and setRoomPassword still
                    // hashes the empty string.
                    setRoomPassword(activity,room.getId(),"","0");
                    break;
                case CloseRoom:
                    // The room is closed only inside the confirm callback, so dismissing the
                    // confirm sends nothing.
                    DialogUtils.showConfirm(activity, "关闭房间后，房间内的用户都将被强制退出", new DialogUtils.InputCallback() {
                        @Override
                        public void onInput(String string) {
                            closeRoom(activity,room.getId());
                        }
                    });

                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Sends a gift id for a member in a room. A server error shows its message as a toast, and
     * success is only logged.
     */
    public static void sendGift(final Context context, ChatRoomMember to, String itemId, String roomId) {
        HttpRequest.post("app_room_gift_tips",
                context)
                .addParam("gift_id", itemId)
                .addParam("room_id", roomId)
                .addParam("beneficiary", to.getUser_id())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String code, String msg) {
                        Logger.toast(context, msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Logger.log("赠礼");
                    }
                });
    }

    /**
     * The empty success handler means closing does not leave the room or change any screen here.
     */
    static public void closeRoom(final Context context, String room) {
        HttpRequest.post("appcloseroom",
                context)
                .addParam("room_id", room)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }

    /**
     * Sends the member's id as "operator" together with their current seat.
     */
    static public void moveToAudience(final Context context, String roomId, ChatRoomMember user) {
        HttpRequest.post("apptakeoffseat",
                context)
                .addParam("room_id", roomId)
                .addParam("operator", user.getUser_id())
                .addParam("seat", user.getSeat())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("设为旁听");

                    }
                });
    }

    /**
     * Only success gets feedback here, as a toast.
     */
    static public void muteUser(final Context context, String roomId, String targetId) {
        HttpRequest.post("appusershutup", context)
                .addParam("target", targetId)
                .addParam("room_id", roomId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.toast(context, "禁言成功");
                    }
                });
    }

    /**
     * Hashes pwd with AppUtils.md5 before sending, so the plain text never goes to the server. The
     * success toast depends on lock: "0" gives the unlock message, and any other value gives the
     * lock message.
     */
    static public void setRoomPassword(final Context context, String roomId, String pwd, final String lock) {
        HttpRequest.post("appsetroompwd",
                context)
                .addParam("room_id", roomId)
                .addParam("password", AppUtils.md5(pwd))
                .addParam("lock", lock)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        if (lock.equals("0")) {
                            Logger.toast(context, "房间解密成功");
                        } else {
                            Logger.toast(context, "房间加密成功");
                        }
                    }
                });
    }

    /**
     * Acts on the whole room, not a single user, and success is only logged.
     */
    static public void closePublicChat(final Context context, String roomId) {
        HttpRequest.post("appallgag", context)
                .addParam("room_id", roomId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("关闭公屏");

                    }
                });
    }

    /**
     * Acts on a seat number, not a user, so whoever takes the seat later is affected too.
     */
    static public void muteSeat(Context context, String roomId, String seat) {
        HttpRequest.post("appmute",
                context)
                .addParam("room_id", roomId)
                .addParam("seat", seat)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("禁麦");

                    }
                });
    }

    /**
     * The target user is sent as "operator", the same field moveToAudience uses.
     */
    static public void inviteToSeat(Context context, String roomId, String target, String seat) {
        HttpRequest.post("apptakeonseat",
                context)
                .addParam("room_id", roomId)
                .addParam("operator", target)
                .addParam("seat", seat)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("抱用户上麦");

                    }
                });
    }

    /**
     * Reverses closePublicChat for the room. Success is only logged.
     */
    static public void restorePublicChat(Context context, String roomId) {
        HttpRequest.post("appcancelgag",
                context)
                .addParam("room_id", roomId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("恢复公屏");

                    }
                });
    }

    /**
     * Reverses muteSeat for the same seat.
     */
    static public void unmuteSeat(Context context, String roomId, String seat) {
        HttpRequest.post("appunmute",
                context)
                .addParam("room_id", roomId)
                .addParam("seat", seat)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("开麦");

                    }
                });
    }

    /**
     * Called by exitRoom after the SDK rooms are left.
     */
    static public void leaveRoom2(Context context, String roomId) {
        HttpRequest.post("appleaveroom",
                context)
                .addParam("room_id", roomId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("退出房间");

                    }
                });
    }

    /**
     * Closes a seat by number. openSeat reverses it.
     */
    static public void closeSeat(Context context, String roomId, String seat) {
        HttpRequest.post("appcloseseat",
                context)
                .addParam("room_id", roomId)
                .addParam("seat", seat)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("封闭此座位");

                    }
                });
    }

    /**
     * Reopens a seat closed by closeSeat.
     */
    static public void openSeat(Context context, String roomId, String seat) {
        HttpRequest.post("appopenseat",
                context)
                .addParam("room_id", roomId)
                .addParam("seat", seat)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("解封此座位");

                    }
                });
    }


    /**
     * The user to remove is sent as "operator", and success shows a toast.
     */
    public static void kickUser(final Context context, String operator, String roomId) {
        HttpRequest.post("appkit",
                context)
                .addParam("room_id", roomId)
                .addParam("operator", operator)
                .execute(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onSuccess(String result) {
                        Logger.toast(context, "已踢出房间");

                    }
                });
    }

    /**
     * Parameters come seat first, then room id, and only success is handled here.
     */
    public static void offSeat(Context context, String seat, String roomId) {
        HttpRequest.post("appoffseat",
                context)
                .addParam("seat", seat)
                .addParam("room_id", roomId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.log("下麦");
                    }
                });
    }
}
