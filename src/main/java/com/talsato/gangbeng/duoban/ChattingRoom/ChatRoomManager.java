/*
 * Keeps one chat-room session as a process-wide singleton and ties together an HTTP backend, the
 * NIM text chat room and the NIM audio room. enterRoom sets up the message list, member loader,
 * animation dispatchers and observers for a new room, then calls loadRoomInfo; on success that
 * sets the role controller, fills the seat list, loads the micro-order list, enters the text room
 * and joins the audio room. Incoming chat-room messages arrive in onEvent, which updates the
 * shared chatRoom, seatMembers and microOrderMembers state and forwards items to the message list
 * and events to the ChatRoomListener activity. clear() drops the session state and unregisters the
 * observers, and many async callbacks return early when chatRoom or roomView has become null in
 * the meantime.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.ChattingRoom.animation.EffectGiftDispatcher;
import com.talsato.gangbeng.duoban.ChattingRoom.animation.EnterDispatcher;
import com.talsato.gangbeng.duoban.ChattingRoom.animation.GiftDispatcher;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.ConversationItem;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.EnterRoomItem;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.GiftMessageItem;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.ImageMessageItem;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.TextMessageItem;
import com.talsato.gangbeng.duoban.ChattingRoom.animation.SeatAnimationPlayer;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.AdminMenuHelper;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.ChatRoomController;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.GuestMenuHelper;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.UserMenuHelper;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.event.ChangeNumEvent;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomSeatAnimation;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUser;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;
import com.talsato.gangbeng.duoban.javaBean.Gift;
import com.talsato.gangbeng.duoban.javaBean.GiftChatMessage;
import com.talsato.gangbeng.duoban.javaBean.MicroOrderMember;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOptionalConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMemberUpdate;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in enterRoom as the receiver of chat-room message batches, so onEvent runs for each
 * batch until clear() unregisters it.
 */
public class ChatRoomManager implements Observer<List<ChatRoomMessage>> {

    /**
     * Lazily created by getOrCreate; getInstance returns null until then, and several methods here
     * call getInstance() and use the result straight away.
     */
    private static ChatRoomManager instance;

    /**
     * Member loader for the current text room; replaced for each new room in enterRoom and
     * refreshed after a successful text-room entry or a same-room re-entry.
     */
    private ChatRoomMemberLoader heartbeat;
    /**
     * Current room; null means no session, which is why async callbacks check it before touching
     * state.
     */
    private ChatRoom chatRoom = null;
    /**
     * Role-specific controller chosen by setRoomMode; getUserType reads the role back from its
     * concrete class.
     */
    private ChatRoomController roomView = null;
    /**
     * Target of postMessage; null before the first enterRoom and after clear().
     */
    private ConversationListView messageList = null;
    /**
     * Created by enterRoom for a new room and bound to layouts only through attachViews, so
     * attachViews has no effect before that.
     */
    private GiftDispatcher giftDispatcher = null;
    private EnterDispatcher enterDispatcher = null;
    private EffectGiftDispatcher effectGiftDispatcher = null;
    /**
     * Ordered seat list in which position i is the seat index: onEvent labels it "seat" + (i + 1)
     * and updateSeatIndex maps each user to i. Callers of getSeatMembers share this list, which is
     * cleared and refilled in place except in clear(), where it is replaced.
     */
    List<ChatRoomMember> seatMembers = new ArrayList<>();

    /**
     * Returns null until getOrCreate has run at least once.
     */
    public static ChatRoomManager getInstance() {
        return instance;
    }

    /**
     * Double-checked creation: the first call builds the manager with this activity; every later
     * call keeps the same instance and only swaps in the newer activity, so toasts, preferences
     * and HTTP requests use it afterwards.
     */
    public static ChatRoomManager getOrCreate(Activity activity) {
        if (instance == null) {
            synchronized (ChatRoomManager.class) {
                if (instance == null) {
                    instance = new ChatRoomManager(activity);
                }
            }
        } else {
            instance.setActivity(activity);
        }
        return instance;
    }

    /**
     * Used as the Context for preferences, HTTP requests and toasts, and cast to Context for
     * AppUtils.getUserId.
     */
    private Activity activity;
    /**
     * Registered for message status changes; an image chat-room message is posted only once its
     * status update carries a thumbnail path. This is the route by which images that onEvent could
     * not show yet can appear after their attachment download.
     */
    private Observer<IMMessage> messageObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            Logger.info("IMMessage" + imMessage.getContent());
            if (imMessage instanceof ChatRoomMessage && imMessage.getAttachment() instanceof ImageAttachment) {
                if (((ImageAttachment) imMessage.getAttachment()).getThumbPath() != null) {
                    postMessage(new ImageMessageItem(buildUserInfo((ChatRoomMessage) imMessage), (ImageAttachment) imMessage.getAttachment()));
                }


            }
        }
    };
    /**
     * The activity passed to enterRoom when it implements ChatRoomListener, otherwise left as
     * before; set to null by clear().
     */
    private ChatRoomListener notifier;

    /**
     * Builds the sender's display info from a message. With a local extension present, that map is
     * turned into a ChatRoomUserInfo and the nick comes from getFromNick; otherwise the sender
     * extension is used, with nick and avatar taken from the chat-room extension. In both cases
     * the user id is the sender's account.
     */
    private ChatRoomUserInfo buildUserInfo(ChatRoomMessage message) {
        ChatRoomUserInfo userInfo;

        if (message.getLocalExtension() != null) {
            // Serialising the map and reading it back lets Gson fill the bean by matching the
            // map's keys to its field names.
            String localExtension = GsonUtils.createGson().toJson(message.getLocalExtension());
            userInfo = GsonUtils.createGson().fromJson(localExtension, ChatRoomUserInfo.class);
            userInfo.setUser_name(message.getFromNick());

        } else {
            String remoteExtension = GsonUtils.createGson().toJson(message.getChatRoomMessageExtension().getSenderExtension());
            userInfo = GsonUtils.createGson().fromJson(remoteExtension, ChatRoomUserInfo.class);
            userInfo.setUser_name(message.getChatRoomMessageExtension().getSenderNick());
            userInfo.setAvatar(message.getChatRoomMessageExtension().getSenderAvatar());
        }

        userInfo.setUserId(message.getFromAccount());
        return userInfo;

    }

    /**
     * Created with the notifier for each new room and registered with AVChatManager;
     * updateSeatIndex gives it the account-to-seat map it reports against.
     */
    private VolumeObserver avChatStateObserver;

    private SeatAnimationPlayer seatAnimator;

    /**
     * Replaced wholesale when loadGiftList succeeds; stays at the previous list if that request
     * fails or its JSON lacks "list".
     */
    private List<Gift> gifts = new ArrayList<>();

    /**
     * Appends one entry and hands the whole current list to the listener, so the UI redraws from
     * the full list rather than a delta.
     */
    private void addMicroOrder(MicroOrderMember member) {//添加微排号数据
        microOrderMembers.add(member);
        notifier.onMicroOrderListChanged(microOrderMembers);
    }

    /**
     * Joins the audio room under the room's id (not its text_room id) with audience role enabled;
     * a null id does nothing.
     */
    private void joinAvChatRoom(String roomId) {
        if (roomId != null) {
            AVChatOptionalConfig config = new AVChatOptionalConfig();
            config.enableAudienceRole(true);
            AVChatManager.getInstance().joinRoom(roomId, AVChatType.AUDIO, config, new AVChatCallback<AVChatData>() {

                @Override
                public void onSuccess(AVChatData avChatData) {
                    handleJoined(avChatData);
                }

                // Runs once the audio room is joined; returns early if clear() has already dropped
                // the controller.
                private void handleJoined(AVChatData avChatData) {
                    Logger.info("语音聊天室登陆成功");
                    if (roomView == null) {
                        return; // left the room meanwhile
                    }
                    // Turns the loudspeaker on only when no headset is reported, so audio keeps
                    // going to a connected headset.
                    if (!roomView.isHeadsetOn()) {
                        setSpeaker2(true);
                    }
                    AVChatParameters parameters = new AVChatParameters();
                    // Turns on speaker volume reporting, which feeds the registered state observer
                    // with per-speaker volume.
                    parameters.setBoolean("key_audio_report_speaker", true);
                    AVChatManager.getInstance().setParameters(parameters);
                    // new Handler(Callback) binds to the Looper of the thread running this
                    // callback; the message delays roomView.updateAudio by 1500 ms and is skipped
                    // if the controller is gone by then.
                    Handler handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message message) {
                            if (roomView != null) {
                                roomView.updateAudio();
                            }
                            return true;
                        }
                    });
                    handler.sendEmptyMessageDelayed(1, 1500);

                }

                @Override
                public void onFailed(int i) {
                    Logger.info("语音聊天室" + i);
                    if (i == 404) {
                        createAvRoom();
                    } else if (i == -1 && chatRoom != null) {
                        AVChatManager.getInstance().leaveRoom(null);
                        joinAvChatRoom(chatRoom.getId());
                    }
                }

                @Override
                public void onException(Throwable throwable) {
                    Logger.info("语音室onException:  " + throwable.getMessage());
                }
            });
        }
    }

    /**
     * Enters the NIM text room named by text_room with nick and avatar from preferences. The same
     * extension map is set as both extension and notify extension, so the entry notification other
     * clients receive carries these fields. Integer.valueOf needs "share_sex" to hold a numeric
     * string; a missing value falls back to "1".
     */
    private void enterChatRoom2(final int userType) {//进入聊天室
        // Reads the room through getInstance(), which is this manager once getOrCreate has run, so
        // it must be called after chatRoom is set.
        EnterChatRoomData data = new EnterChatRoomData(getInstance().getChatRoom().getText_room());
        data.setNick(PrefsUtils.getInstance(activity).getPreferences().getString("share_name", ""));
        data.setAvatar(PrefsUtils.getInstance(activity).getPreferences().getString("share_headImg", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("sex", Integer.valueOf(PrefsUtils.getInstance(activity).getPreferences().getString("share_sex", "1")));
        map.put("age", PrefsUtils.getInstance(activity).getPreferences().getInt("share_age", 0));
        map.put("userType", userType);
        map.put("level", PrefsUtils.getInstance(activity).getPreferences().getInt("share_vip", 0));
        map.put("is_vip", PrefsUtils.getInstance(activity).getPreferences().getInt("share_isVip", 0));
        data.setExtension(map);
        data.setNotifyExtension(map);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallbackWrapper() {

            @Override
            public void onResult(int code, Object result, Throwable exception) {
                // On 200 the listener hears of the open, the member list is refreshed and the
                // room's live info fetched; any other code shows a toast, reports the failure and
                // resets the whole singleton through clear().
                if (200 == code) {
                    Logger.info("聊天室进入成功" + notifier);
                    if (notifier != null) {
                        notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_SUCCESS, "");
                    }
                    heartbeat.refresh();
                    fetchRoomInfo2();
                } else {
                    Logger.info("聊天室登陆失败" + code);
                    Logger.showToast(activity, "聊天室登陆失败");
                    if (notifier != null) {
                        notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_FAILED, "");
                    }
                    ChatRoomManager.getInstance().clear();
                }
            }
        });
    }

    /**
     * Only swaps the activity; the notifier and views keep pointing at whatever enterRoom last
     * attached.
     */
    private void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts as a LinkedList but is replaced by the list Gson returns in loadMicroOrderList;
     * addMicroOrder and removeMicroOrder mutate whichever list is current.
     */
    List<MicroOrderMember> microOrderMembers = new LinkedList<>();


    /**
     * Fetches the room's gift catalogue over HTTP; getString("list") yields the JSON text of the
     * list, which Gson then reads into List<Gift>. Parse errors are logged and leave gifts as they
     * were.
     */
    private void loadGiftList(String roomId) {//获取聊天室礼物列表
        HttpRequest.request("app_room_gift_list", activity).addParam("room_id", new String[]{roomId}).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject json = new JSONObject(result);
                    Type giftListType = new TypeToken<List<Gift>>() {
                    }.getType();
                    gifts = GsonUtils.createGson().fromJson(json.getString("list"), giftListType);
                } catch (JSONException e) {
                    Logger.error(e);
                }
            }

        });
    }

    /**
     * Same request pattern as loadGiftList, but the parsed list replaces microOrderMembers and the
     * listener is told when one is attached.
     */
    private void loadMicroOrderList(String roomId) {//加载房间台序列表
        HttpRequest.request("appdisplayorderlist", activity).addParam("room_id", new String[]{roomId}).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    Type giftListType = new TypeToken<List<MicroOrderMember>>() {
                    }.getType();
                    microOrderMembers = GsonUtils.createGson().fromJson(json.getString("list"), giftListType);
                    if (notifier != null) {
                        notifier.onMicroOrderListChanged(microOrderMembers);
                    }


                } catch (JSONException e) {
                    Logger.error(e);
                }
            }

        });
    }

    /**
     * Removes only the first entry whose micro id matches; the break ends the loop right after the
     * removal, so iteration never continues over the changed list. An unknown id changes nothing
     * and sends no notice.
     */
    private void removeMicroOrder(String micro_id) {//移除台序
        for (MicroOrderMember member : microOrderMembers) {
            if (member.getMicroId().equals(micro_id)) {
                microOrderMembers.remove(member);
                notifier.onMicroOrderListChanged(microOrderMembers);
                break;
            }
        }
    }

    /**
     * Maps each seated user id to its list position, e.g. seats [A, B, C] give {A:0, B:1, C:2}; if
     * an id appears twice the later index wins. It must run after every change to seatMembers and
     * needs avChatStateObserver, which exists only after enterRoom set up a new room.
     */
    private void updateSeatIndex() {//依据语音聊天室状态变化改变麦的状态
        Map<String, Integer> indexMap = new HashMap<>();

        for (int i = 0; i < seatMembers.size(); i++) {
            indexMap.put(seatMembers.get(i).getUser_id(), i);
        }
        avChatStateObserver.setIndexByAccount(indexMap);
    }

    /**
     * Used when joining reports 404: creates the audio room under the room id and joins it on
     * success; failures and exceptions are dropped, so the session then stays without audio.
     */
    private void createAvRoom() {//加入房间失败时的 应对方法 创建语音留言室

        if (chatRoom != null)
            AVChatManager.getInstance().createRoom(chatRoom.getId(), "", new AVChatCallback<AVChatChannelInfo>() {
                @Override
                public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                    handleCreated(avChatChannelInfo);
                }

                private void handleCreated(AVChatChannelInfo avChatChannelInfo) {
                    if (chatRoom != null)
                        joinAvChatRoom(chatRoom.getId());
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
    }

    /**
     * Reads live text-room data from NIM: the online count, room name and a muted flag. The flag
     * is only ever set to true here; unmuting arrives through the de-mute notification in onEvent.
     */
    private void fetchRoomInfo2() {//获取聊天室信息2
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(getInstance().getChatRoom().getText_room()).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo chatRoomInfo) {
                handleRoomInfo(chatRoomInfo);
            }

            private void handleRoomInfo(ChatRoomInfo chatRoomInfo) {
                // The fetch is async, so the user may have left and clear() nulled the room before
                // this runs.
                if (chatRoom == null) {
                    return; // left the room meanwhile
                }
                int liveCount = chatRoomInfo.getOnlineUserCount();
                chatRoom.setOl_number(liveCount);
                chatRoom.setRoom_name(chatRoomInfo.getName());
                if (chatRoomInfo.isMute()) {
                    chatRoom.setMuted(true);
                }
                if (notifier != null) {
                    notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_NUM_UPDATED, "");
                }
            }

            @Override
            public void onFailed(int i) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }

    /**
     * 角色修改后执行
     *
     * @param userType 用户权限 0：游客 1：听众 2：管理员
     */
    public void setRoomMode(int userType) {
        // The previous controller's role is carried over, e.g. old role 1 and userType 2 give a
        // new AdminMenuHelper with setRole(1); -1 means there was no controller, so nothing is
        // copied.
        int role = -1;
        if (roomView != null) {
            role = roomView.getRole();
        }
        // 0, 1 and 2 pick the guest, user and admin helpers; any other value falls back to the
        // guest helper, the same as 0.
        switch (userType) {
            case 0:
                roomView = new GuestMenuHelper(activity, AppUtils.getUserId((Context) activity));
                break;
            case 1:
                roomView = new UserMenuHelper(activity, AppUtils.getUserId((Context) activity));
                break;
            case 2:
                roomView = new AdminMenuHelper(activity, AppUtils.getUserId((Context) activity));
                break;

            default:
                roomView = new GuestMenuHelper(activity, AppUtils.getUserId((Context) activity));
                break;
        }
        if (role >= 0) {
            roomView.setRole(role);
        }
        // The new controller gets the current room and refreshes its audio state at once, since it
        // starts with no state of its own.
        roomView.setRoom(chatRoom);
        roomView.updateAudio();

    }

    /**
     * Binds each dispatcher to its layout; a dispatcher that enterRoom has not created yet is
     * skipped, so call this after enterRoom.
     */
    public void attachViews(ViewGroup animationLayout, ViewGroup enterRoomLayout, ViewGroup effectLayout) {
        if (giftDispatcher != null) {
            this.giftDispatcher.attachTo(activity, animationLayout);
        }
        if (enterDispatcher != null) {
            this.enterDispatcher.attachTo(activity, enterRoomLayout);
        }
        if (effectGiftDispatcher != null) {
            this.effectGiftDispatcher.attachTo(activity, effectLayout);
        }
    }

    /**
     * Needs messageList, so it works only between enterRoom and clear().
     */
    public void postMessage(ConversationItem item) {
        messageList.append(item);
    }

    /**
     * Routes audio to the loudspeaker when true, otherwise to the earpiece path.
     */
    public void setSpeaker2(boolean isSpeaker) {
        if (isSpeaker) {
            AVChatManager.getInstance().setSpeaker(true);
        } else {
            AVChatManager.getInstance().setSpeaker(false);
        }
    }

    //对外方法
    public boolean enterRoom(final Activity activity, final ChatRoom chatRoom, RecyclerView recyclerView) {
        boolean needOpen = false;
        this.activity = activity;
        if (activity instanceof ChatRoomListener) {
            this.notifier = (ChatRoomListener) activity;
            Logger.debug("notifyManager " + notifier);
        } else {
            new Throwable("未继承接口");
        }
        // The chatRoom parameter shadows the field; the comparison is between the incoming room id
        // and the stored one.
        if (this.chatRoom != null && chatRoom.getId().equals(this.chatRoom.getId())) {
            // The existing volume observer, message list and controller are moved to the new
            // activity's listener and views instead of being rebuilt.
            avChatStateObserver.setListener(notifier);
            messageList.attach(activity, recyclerView);
            roomView.attachActivity(activity);
            heartbeat.setListener(new ChatRoomMemberLoader.MemberLoadListener() {
                @Override
                public void onMembersChanged() {
                    if (notifier != null) {
                        notifier.onRoomEvent(ChatRoomListener.EVENT_HEARTBEAT_UPDATED, "");
                    }
                }
            });
            heartbeat.refresh();
            roomView.setRoom(chatRoom);
            // Uses loadRoomInfo2 rather than loadRoomInfo so the text room is not entered and the
            // audio room not joined a second time.
            loadRoomInfo2();
            // Pushes the current role into the text-room member record after re-entry.
            updateMyRole();
            loadMicroOrderList(chatRoom.getId());
            if (notifier != null) {
                notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_NUM_UPDATED, "");
                notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_SUCCESS, "");
                // fetchRoomInfo2 runs only when a listener is attached, since its result is
                // reported only through the listener.
                fetchRoomInfo2();
            }
        } else {
            if (this.chatRoom != null) {
                // The controller of the room being replaced is told to exit before any fields are
                // overwritten.
                ChatRoomManager.getInstance().getRoomView().exitRoom();
                if (activity instanceof ChatRoomListener) {
                    this.notifier = (ChatRoomListener) activity;
                }
            }
            // Built with the current notifier, which is null if the activity does not implement
            // ChatRoomListener.
            this.avChatStateObserver = new VolumeObserver(notifier);
            needOpen = true;
            this.chatRoom = chatRoom;
            // The session starts with the guest controller until loadRoomInfo returns the real
            // user_type.
            setRoomMode(0);
            messageList = new ConversationListView(activity);
            messageList.attach(activity, recyclerView);
            messageList.setListener(new ImageClickListener<ConversationItem>() {
                @Override
                public void onItemClick(int position, ConversationItem item) {
                    // Items with no user info, such as an EnterRoomItem built from null, are not
                    // handled here; only items with a non-empty user id open the member handling.
                    if (!item.getUserInfo().getUserId().isEmpty()) {
                        ChatRoomMember member = new ChatRoomMember();
                        member.setUser_id(item.getUserInfo().getUserId());
                        member.setNickname(item.getUserInfo().getUser_name());
                        roomView.handleMember(member);
                    }
                }
            });
            // Loader bound to the text room id, the same id enterChatRoom2 and fetchRoomInfo2 use.
            heartbeat = new ChatRoomMemberLoader(chatRoom.getText_room());
            heartbeat.setListener(new ChatRoomMemberLoader.MemberLoadListener() {
                @Override
                public void onMembersChanged() {
                    if (notifier != null) {
                        notifier.onRoomEvent(ChatRoomListener.EVENT_HEARTBEAT_UPDATED, "");
                    }
                }
            });

            loadGiftList(chatRoom.getId());
            giftDispatcher = new GiftDispatcher(activity, 2);
            enterDispatcher = new EnterDispatcher(activity, 1);
            effectGiftDispatcher = new EffectGiftDispatcher(activity, 1);
            // The message, status and audio-state observers are registered before loadRoomInfo
            // starts the entry chain, and clear() unregisters exactly these three.
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, true);
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
            AVChatManager.getInstance().observeAVChatState(avChatStateObserver, true);
            // Starts the async chain: room info, seats, micro orders, text-room entry and audio
            // join.
            loadRoomInfo();
        }
        return needOpen;
    }

    /**
     * Releases each dispatcher that has been created and leaves the fields set.
     */
    public void stopAnimations() {
        if (giftDispatcher != null) {
            giftDispatcher.release();
        }
        if (enterDispatcher != null) {
            enterDispatcher.release();
        }
        if (effectGiftDispatcher != null) {
            effectGiftDispatcher.release();
        }
    }

    /**
     * Sends this user's nick, avatar and the extension map to the text room, using getUserType()
     * so the stored role follows the current controller; the false flag asks NIM not to send a
     * notification. Success and failure are ignored.
     */
    public void updateMyRole() {
        if (getChatRoom() != null) {
            ChatRoomMemberUpdate update = new ChatRoomMemberUpdate();
            update.setNick(PrefsUtils.getInstance(activity).getPreferences().getString("share_name", ""));
            update.setAvatar(PrefsUtils.getInstance(activity).getPreferences().getString("share_headImg", ""));
            Map<String, Object> map = new HashMap<>();
            map.put("sex", Integer.valueOf(PrefsUtils.getInstance(activity).getPreferences().getString("share_sex", "1")));
            map.put("age", PrefsUtils.getInstance(activity).getPreferences().getInt("share_age", 0));
            map.put("userType", getUserType());
            map.put("level", PrefsUtils.getInstance(activity).getPreferences().getInt("share_vip", 0));
            map.put("is_vip", PrefsUtils.getInstance(activity).getPreferences().getInt("share_isVip", 0));
            update.setExtension(map);
            NIMClient.getService(ChatRoomService.class).updateMyRoomRole(this.chatRoom.getText_room(), update, false, map)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            handleResult(aVoid);
                        }

                        private void handleResult(Void aVoid) {
                        }

                        @Override
                        public void onFailed(int i) {

                        }

                        @Override
                        public void onException(Throwable throwable) {

                        }
                    });
        }
    }

    /**
     * Drops the session state and unregisters the three observers. The heartbeat, dispatchers,
     * gifts and micro-order list are kept, and avChatStateObserver must stay set so it can be
     * unregistered. Callers holding the old seat list keep the old object, because a new list is
     * assigned. Neither the text room nor the audio room is left here.
     */
    public void clear() {
        chatRoom = null;
        roomView = null;
        messageList = null;
        seatMembers = new ArrayList<>();
        Logger.debug("chatRoomResult clearManager");
        notifier = null;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(this, false);
        AVChatManager.getInstance().observeAVChatState(avChatStateObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
    }

    /**
     * Inverse of setRoomMode's mapping, taken from the controller's class; with no controller the
     * result is 0.
     */
    public int getUserType() {
        int type = 0;
        if (roomView instanceof GuestMenuHelper) {
            type = 0;
        } else if (roomView instanceof UserMenuHelper) {
            type = 1;
        } else if (roomView instanceof AdminMenuHelper) {
            type = 2;
        }
        return type;
    }

    /**
     * Loads room info over HTTP. On failure it shows a toast, reports the failure and clears the
     * singleton. On success it sets the role, updates the summary and seats, loads micro orders,
     * enters the text room with the returned user_type and joins the audio room. A JSONException
     * partway leaves the earlier steps applied, e.g. a missing "list" after the role is set means
     * the rooms are never entered.
     */
    public void loadRoomInfo() {//获取房间信息
        HttpRequest.request("appnewroominfo", activity)
                .addParam("room_id", new String[]{chatRoom.getId()})
                .execute(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onFailure(String error, String msg) {
                        Logger.showToast(activity, msg);
                        if (notifier != null) {
                            notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_FAILED, "");
                        }
                        ChatRoomManager.getInstance().clear();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The response can arrive after clear(); without this check the steps
                        // below would act on a null room.
                        if (chatRoom == null) {
                            return; // left the room meanwhile
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            int userType = json.getInt("user_type");
                            setRoomMode(userType);
                            String summy = json.getString("summy");
                            notifier.onSummaryUpdated(summy);
                            Type seatType = new TypeToken<List<ChatRoomMember>>() {
                            }.getType();
                            // The list is refilled in place so references from getSeatMembers see
                            // the new seats, and updateSeatIndex afterwards rebuilds the
                            // volume-observer index from them.
                            seatMembers.clear();
                            List<ChatRoomMember> members = GsonUtils.createGson().fromJson(json.getString("list"), seatType);
                            seatMembers.addAll(members);
                            loadMicroOrderList(chatRoom.getId());
                            updateSeatIndex();
                            enterChatRoom2(userType);
                            joinAvChatRoom(chatRoom.getId());
                            if (notifier != null) {
                                notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_NUM_UPDATED, "");
                            }

                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                });
    }

    /**
     * Same request and seat handling as loadRoomInfo, without reloading micro orders, entering the
     * text room or joining audio; enterRoom uses it when the room is already open.
     */
    public void loadRoomInfo2() {//获取房间信息2
        HttpRequest.request("appnewroominfo", activity)
                .addParam("room_id", new String[]{chatRoom.getId()})
                .execute(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onFailure(String error, String msg) {
                        Logger.showToast(activity, msg);
                        if (notifier != null) {
                            notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_FAILED, "");
                        }
                        ChatRoomManager.getInstance().clear();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (chatRoom == null) {
                            return; // left the room meanwhile
                        }
                        try {
                            JSONObject json = new JSONObject(result);
                            int userType = json.getInt("user_type");
                            setRoomMode(userType);
                            String summy = json.getString("summy");
                            notifier.onSummaryUpdated(summy);
                            Type seatType = new TypeToken<List<ChatRoomMember>>() {
                            }.getType();
                            seatMembers.clear();
                            List<ChatRoomMember> members = GsonUtils.createGson().fromJson(json.getString("list"), seatType);
                            seatMembers.addAll(members);
                            updateSeatIndex();

                            if (notifier != null) {
                                notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_NUM_UPDATED, "");
                            }
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                });
    }

    /**
     * Null when no session is active.
     */
    public ChatRoom getChatRoom() {
        return chatRoom;
    }

    /**
     * Null until enterRoom has built the first loader; clear() does not reset it.
     */
    public ChatRoomMemberLoader getHeartbeat() {
        return heartbeat;
    }

    public ChatRoomController getRoomView() {
        return roomView;
    }

    /**
     * Returns the live list, not a copy, so it reflects later refills.
     */
    public List<ChatRoomMember> getSeatMembers() {
        return seatMembers;
    }


    /**
     * The catalogue from the last successful loadGiftList.
     */
    public List<Gift> getGifts() {
        return gifts;
    }

    @Override
    public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
        for (ChatRoomMessage chatRoomMessage : chatRoomMessages) {//批量接收
            if (chatRoomMessage.getSessionId().equals(chatRoom.getText_room()) && chatRoomMessage.getSessionType() == SessionTypeEnum.ChatRoom) {
                if (chatRoomMessage.getMsgType() == MsgTypeEnum.notification) {//通知类型消息

                    ChatRoomNotificationAttachment notification = (ChatRoomNotificationAttachment) chatRoomMessage.getAttachment();
                    Logger.debug("notify  :  " + notification.getType());
                    // A member joining raises the online count, broadcasts ChangeNumEvent and adds
                    // the member to the loader unless it is this user. The join is then shown
                    // unless the extension marks a robot with is_robot 1.
                    if (notification.getType() == NotificationType.ChatRoomMemberIn) {
                        ChatRoomUserInfo userInfo = null;
                        getInstance().getChatRoom().addOlNumber();
                        EventBus.getDefault().post(new ChangeNumEvent());
                        if (!notification.getOperator().equals(AppUtils.getUserId((Context) activity))) {
                            getHeartbeat().addMemberById(notification.getOperator());
                        }
                        if (notification.getExtension() != null) {
                            Object robot = notification.getExtension().get("is_robot");
                            if (robot != null && (Integer) robot == 1) {
                                //机器人 进入机器人 不予显示
                            } else {
                                if (notification.getExtension() != null) {
                                    String localExtension = GsonUtils.createGson().toJson(notification.getExtension());
                                    userInfo = GsonUtils.createGson().fromJson(localExtension, ChatRoomUserInfo.class);
                                    userInfo.setUser_name(notification.getOperatorNick());
                                    userInfo.setUserId(notification.getOperator());
                                }
                                postMessage(new EnterRoomItem(userInfo));

                                // Only with isVip 1 and a vip level above 2 does the entry
                                // animation play, e.g. isVip 1 with vip 3 animates, while vip 2
                                // only posts the text item.
                                if (userInfo != null && (userInfo).getIsVip() == 1 && (userInfo).getVip() > 2) {
                                    //对豪华贵宾入场动画启动
                                    this.enterDispatcher.dispatch(new ChatRoomUser(notification.getOperator(), notification.getOperatorNick(), userInfo));

                                }
                            }
                        } else {
                            // Without an extension the entry item is posted with null user info,
                            // which the click listener in enterRoom skips.
                            postMessage(new EnterRoomItem(null));
                        }

                    } else if (notification.getType() == NotificationType.ChatRoomRoomMuted) {//禁言
                        this.chatRoom.setMuted(true);
                    } else if (notification.getType() == NotificationType.ChatRoomRoomDeMuted) {//解除禁言
                        this.chatRoom.setMuted(false);
                    } else if (notification.getType() == NotificationType.ChatRoomInfoUpdated) {//聊天室信息更新
                        Logger.info("房间信息升级");
                        // On a room-info update notification the room is fetched again instead of
                        // being read from the notification.
                        fetchRoomInfo2();

                    } else if (notification.getType() == NotificationType.ChatRoomMemberExit) {
                        // Mirror of the join case: lowers the count, broadcasts ChangeNumEvent and
                        // removes the member from the loader.
                        getInstance().getChatRoom().subOlNumber();
                        EventBus.getDefault().post(new ChangeNumEvent());
                        getHeartbeat().removeMember(notification.getOperator());
                    }
                } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.text) {//文字消息
                    postMessage(new TextMessageItem(buildUserInfo(chatRoomMessage),
                            chatRoomMessage.getContent()));

                } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.image) {//图片消息
                    // The image is shown straight away when its attachment has been transferred
                    // and has a full or thumbnail path. Otherwise a download is requested with the
                    // thumbnail flag set, and messageObserver posts the item once the thumbnail
                    // path is set.
                    if (chatRoomMessage.getAttachStatus() == AttachStatusEnum.transferred
                            && (!TextUtils.isEmpty(((ImageAttachment) chatRoomMessage.getAttachment()).getPath())
                            || !TextUtils.isEmpty(((ImageAttachment) chatRoomMessage.getAttachment()).getThumbPath()))
                            ) {
                        postMessage(new ImageMessageItem(buildUserInfo(chatRoomMessage), (ImageAttachment) chatRoomMessage.getAttachment()));
                    } else {
                        NIMClient.getService(MsgService.class).downloadAttachment(chatRoomMessage, true);
                    }
                } else if (chatRoomMessage.getMsgType() == MsgTypeEnum.custom) {//自定义消息
                    // The remote extension must hold an integer "operation"; the whole extension
                    // is also serialised so each case can read it into its own bean.
                    int operation = (int) chatRoomMessage.getRemoteExtension().get("operation");
                    String custom = GsonUtils.createGson().toJson(chatRoomMessage.getRemoteExtension());
                    Logger.debug("自定义信息" + custom);
                    if (operation >= 10) {
                        switch (operation) {
                            case 22:
                                // Operations 22 and 23 set the room's lock flag to "1" and "0"
                                // respectively.
                                chatRoom.setIs_lock("1");
                                break;
                            case 23:
                                chatRoom.setIs_lock("0");
                                break;
                            case 24:
                                // A gift becomes a list item built from the message's sender
                                // fields and is also played by the gift dispatcher. A non-zero
                                // big_effect sends it to the effect dispatcher as well.
                                GiftChatMessage giftMessage = GsonUtils.createGson().fromJson(custom, GiftChatMessage.class);
                                ChatRoomUserInfo senderInfo = new ChatRoomUserInfo();
                                senderInfo.setIsVip(giftMessage.getIs_vip());
                                senderInfo.setVip(giftMessage.getVip());
                                senderInfo.setAvatar(giftMessage.getAvatar());
                                senderInfo.setUser_name(giftMessage.getFromuser());
                                senderInfo.setUserId(giftMessage.getUser_id());
                                postMessage(new GiftMessageItem(senderInfo,
                                        giftMessage.getTarget(),
                                        giftMessage.getThumb()));
                                this.giftDispatcher.dispatch(giftMessage);
                                if (giftMessage.getBig_effect() != 0)
                                    this.effectGiftDispatcher.dispatch(giftMessage);
                                break;
                            case 25://台序发生变化
                                // 25 appends one micro-order entry and 26 removes one by micro id,
                                // each followed by a full-list notice.
                                MicroOrderMember microOrderMember = GsonUtils.createGson().fromJson(custom, MicroOrderMember.class);
                                addMicroOrder(microOrderMember);
                                break;
                            case 26:
                                MicroOrderMember minus = GsonUtils.createGson().fromJson(custom, MicroOrderMember.class);
                                removeMicroOrder(minus.getMicroId());
                                break;
                            case 27:
                                // The summary arrives as an integer here and is passed on as its
                                // string form.
                                int summy = (int) chatRoomMessage.getRemoteExtension().get("summy");
                                notifier.onSummaryUpdated(String.valueOf(summy));
                                break;
                            case 28:
                                // The room has been closed: the controller exits and the listener
                                // is told the room failed, the same path as a failed open.
                                Logger.showToast(activity, "房间已关闭");
                                roomView.exitRoom();
                                if (notifier != null)
                                    notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_FAILED, "");
                                break;
                            case 29:
                                // The sender's nick comes from the chat-room extension when
                                // present, otherwise from the message; only the vip fields are
                                // copied into the user info used for the seat animation.
                                ChatRoomSeatAnimation animation = GsonUtils.createGson().fromJson(custom, ChatRoomSeatAnimation.class);
                                if (chatRoomMessage.getChatRoomMessageExtension() != null) {
                                    animation.setNickName(chatRoomMessage.getChatRoomMessageExtension().getSenderNick());
                                } else {
                                    animation.setNickName(chatRoomMessage.getFromNick());
                                }
                                ChatRoomUserInfo userInfo = new ChatRoomUserInfo();
                                userInfo.setIsVip(animation.getIs_vip());
                                userInfo.setVip(animation.getVip());
                                animation.setUserInfo(userInfo);
                                if (this.seatAnimator != null) {
                                    //麦序区动画
                                    this.seatAnimator.playSeatAnimation(animation);
                                }
                                break;
                        }
                    } else {
                        //operation 小于 10 时消息携带最新的麦位列表
                        try {
                            // The "seat" array replaces the seat list in place, and each member is
                            // labelled "seat" + (i + 1) in list order. For example, [X, me] labels
                            // this user "seat2" and sets isOnSeat.
                            JSONObject json = new JSONObject(custom);
                            Type seatType = new TypeToken<List<ChatRoomMember>>() {
                            }.getType();
                            seatMembers.clear();
                            List<ChatRoomMember> members = GsonUtils.createGson().fromJson(json.getString("seat"), seatType);
                            seatMembers.addAll(members);
                            boolean isOnSeat = false;
                            for (int i = 0; i < seatMembers.size(); i++) {
                                seatMembers.get(i).setSeat("seat" + (i + 1));
                                if (seatMembers.get(i).getUser_id().equals(AppUtils.getUserId((Context) activity))) {
                                    isOnSeat = true;
                                }
                            }
                            // When the controller's isAudience() differs from whether this user is
                            // seated, the controller switches mode and the listener gets a null
                            // micro-order list to signal the change.
                            if (this.roomView.isAudience() != isOnSeat) {
                                this.roomView.setAudienceMode(isOnSeat);
                                notifier.onMicroOrderListChanged(null);
                            }
                            updateSeatIndex();
                            // Operation 8 naming this user's id makes the controller exit and
                            // reports the room as failed; every other seat update only reports
                            // NUM_UPDATED.
                            if (operation == 8 && json.has("user_id") && json.getString("user_id").equals(roomView.getUserId())) {
                                Logger.showToast(activity, "你已被踢出房间，10分钟内不可进入");
                                roomView.exitRoom();
                                if (notifier != null) {
                                    notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_OPEN_FAILED, "");
                                }
                            } else {
                                if (notifier != null) {
                                    notifier.onRoomEvent(ChatRoomListener.ROOM_EVENT_NUM_UPDATED, "");
                                }
                            }
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                }
            }

        }
    }


    /**
     * Implemented by the activity passed to enterRoom; the manager reports room lifecycle, seat,
     * micro-order and summary changes through it.
     */
    public interface ChatRoomListener {

        /**
         * Event codes for onRoomEvent; all four values are distinct, and every call in this class
         * passes an empty string as the user id.
         */
        public static final int EVENT_HEARTBEAT_UPDATED = 4;
        public static final int ROOM_EVENT_NUM_UPDATED = 1;
        public static final int ROOM_EVENT_OPEN_FAILED = 2;
        public static final int ROOM_EVENT_OPEN_SUCCESS = 3;

        void onRoomStateChanged(int stateType, int state);

        void onRoomEvent(int event, String userId);

        /**
         * Receives the manager's own live list, or null when only this user's seat state changed.
         */
        void onMicroOrderListChanged(List<MicroOrderMember> microOrderMembers);

        void onSummaryUpdated(String data);


    }

    /**
     * Only stores the activity; all session setup waits for enterRoom.
     */
    public ChatRoomManager(Activity activity) {
        this.activity = activity;
    }
}
