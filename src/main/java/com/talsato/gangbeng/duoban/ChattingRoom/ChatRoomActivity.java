/*
 * Runs a voice chat room screen. It reads the ChatRoom passed in by start(), asks ChatRoomManager
 * to enter it, and wires the seat grid, text and image input, gifts, mic queue and online list to
 * that manager and its controllers. ChatRoomManager reports back through the ChatRoomListener
 * callbacks. Seat refreshes and volume levels from those callbacks are posted to a MessageHandler,
 * which applies them on the Looper of the thread that built the activity. Every outgoing message
 * carries the localExtension map of profile values. EventBus subscriptions, the attached effect
 * views and the headset receiver are live only between onResume and onPause.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.AdminMenuHelper;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.ChatRoomController;
import com.talsato.gangbeng.duoban.FindModel.RoomBillBoardActivity;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.DialogFactory;
import com.talsato.gangbeng.duoban.UI.ChatRoom.GiftDialog;
import com.talsato.gangbeng.duoban.UI.ChatRoom.MicroOrderDialog;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.PhotoPicker;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.event.AdminUpMicroEvent;
import com.talsato.gangbeng.duoban.event.ChangeNumEvent;
import com.talsato.gangbeng.duoban.event.MicroUpEvent;
import com.talsato.gangbeng.duoban.event.RequestSeatEvent;
import com.talsato.gangbeng.duoban.event.RewardEvent;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;
import com.talsato.gangbeng.duoban.javaBean.MicroOrderMember;
import com.talsato.gangbeng.duoban.javaBean.RoomMemberInfo;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatRoomActivity extends ModelToolbarActivity implements ChatRoomManager.ChatRoomListener {
    /**
     * Profile values attached to each outgoing message: putUserExtras fills the static profile
     * fields once at the end of onCreate, and sendCustomMessage rewrites the vip fields and
     * userType before every send.
     */
    private Map<String, Object> localExtension = new HashMap<>();
    ProgressDialog loadingDialog;
    @BindView(R.id.item_avatar)
    RecyclerView recycler_online_show;
    @BindView(R.id.effect_layout)
    LinearLayout effectLayout;
    @BindView(R.id.un_read_num)
    TextView numTitle;
    @BindView(R.id.gift_layout)
    LinearLayout giftLayout;
    @BindView(R.id.message_recycler)
    RecyclerView recycler;
    @BindView(R.id.member_seat)
    GridView memberSeat;
    @BindView(R.id.layout)
    RelativeLayout activityChatRoom;
    @BindView(R.id.content_edit_text)
    AppCompatEditText editText;
    @BindView(R.id.up_micro)
    Button upMicro;
    @BindView(R.id.gift_icon)
    ImageView chatroomGift;
    @BindView(R.id.enter_layout)
    LinearLayout enterLayout;
    @BindView(R.id.select_layout)
    LinearLayout select_layout;
    @BindView(R.id.image_icon)
    ImageView choseImage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toobarTitle;

    private InputMethodManager inputMethodManager;
    PhotoPicker photoPicker;

    MicroOrderDialog microOrderDialog;
    SeatController microController;
    GiftDialog giftDialog;

    SeatAdapter seatAdapter;


    ChatRoom chatRoom;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(activity).inflate(R.layout.activity_chat_room, null);
        setContentView(v);
        ButterKnife.bind(this);

        photoPicker = new PhotoPicker(this, false);

        photoPicker.setCallback(pickerCallback);

        microController = new SeatController(this);
        loadingDialog = new ProgressDialog(activity);

        // Only start() in this class puts this extra, and the rest of onCreate reads chatRoom
        // directly, so launching without it fails at initToolbar.
        chatRoom = (ChatRoom) getIntent().getSerializableExtra("chatRoom");
        // The loading dialog stays up until enterRoom returns false or onRoomEvent reports status
        // 2 or 3.
        loadingDialog.showLoading();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // When enterRoom returns false, only the dialog is closed and the activity stays open with
        // its views still initialised below.
        if (!ChatRoomManager.getOrCreate(ChatRoomActivity.this).enterRoom(ChatRoomActivity.this, chatRoom, recycler)) {
            loadingDialog.dismiss();

        }

        initToolbar(chatRoom.getRoom_name(), 0);

        AVChatManager.getInstance();
        // Asks for whatever permissions the AV chat SDK reports as needed; a denial only shows a
        // toast, and the screen carries on either way.
        List<String> manifestPermissions = AVChatManager.checkPermission(activity);
        PermissionManager.getInstance().request(ChatRoomActivity.this, manifestPermissions.toArray(new String[]{}), new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String denied) {
                Logger.showToast(activity, "请在应用信息->权限中获取对应权限");
            }

        });

        // putUserExtras runs last because it reads ChatRoomManager's room view, which must exist
        // after enterRoom above. The keyboard manager is set before any touch can reach the edit
        // text listener.
        initDialogs();
        initEditText();
        adjustPadding();
        initSeats();
        initListeners();
        initMicroState();
        updateRoleViews();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        putUserExtras();
    }

    private void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    private void onInputHidden() {
    }

    private void initEditText() {
        // The keyboard's send action behaves like the send button: non-empty text is cleared and
        // sent. An empty field still returns true, so the action is consumed without sending.
        // Other actions return false and keep their default handling.
        editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String text = editText.getText().toString();
                    if (!text.isEmpty()) {
                        editText.getText().clear();
                        sendText(text);
                    }
                    handled = true;
                }
                return handled;
            }
        });
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showKeyboard();
                }
                // Returning false lets the EditText still handle the touch itself, such as placing
                // the cursor, after the keyboard is requested.
                return false;
            }
        });
    }

    /**
     * Puts the room in as a Serializable extra under the same key that onCreate reads.
     */
    public static void start(Context context, ChatRoom room) {
        Intent intent = new Intent(context, ChatRoomActivity.class);
        intent.putExtra("chatRoom", room);
        context.startActivity(intent);
    }

    private void sendCustomMessage(final ChatRoomMessage message) {
        // Vip values are re-read from preferences on each send, so changes made after onCreate
        // reach later messages.
        localExtension.put("vip", PrefsUtils.getInstance(activity).getPrefs().getInt("share_vip", 0));//判断是否会员
        localExtension.put("is_vip", PrefsUtils.getInstance(activity).getPrefs().getInt("share_isVip", 0));//判断是否会员
        localExtension.put("userType", ChatRoomManager.getInstance().getUserType());
        message.setLocalExtension(localExtension);
        // Only a 200 result echoes the message locally. It is wrapped in a one-item list and fed
        // to ChatRoomManager.onEvent, the same entry used for received messages, so a sent message
        // appears only after the server accepts it. Codes 13006 and 13004 each show their own
        // toast, and any other code is ignored.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallbackWrapper() {
            @Override
            public void onResult(int code, Object i, Throwable exception) {
                if (code == 200) {
                    List<ChatRoomMessage> messages = new ArrayList<>();
                    messages.add(message);
                    ChatRoomManager.getInstance().onEvent(messages);
                } else if (code == 13006) {
                    Logger.showToast(activity, "公屏已被管理员关闭");
                } else if (code == 13004) {
                    Logger.showToast(activity, "你已被管理员禁言");
                }
            }
        });
    }

    private void sendImage(final File file) {
        // The image goes to the manager's current room's text_room id, with an empty display name.
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(ChatRoomManager.getInstance().getChatRoom().getText_room(), file, "");
        sendCustomMessage(message);
    }

    private void initToolbar(String title, int num) {

        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.topbar_arrow_left);
        getSupportActionBar().setTitle("");
        toobarTitle.setText(title);


    }

    /**
     * Built during construction, so the handler is bound to the Looper of the thread creating the
     * activity.
     */
    ChatRoomActivity.MessageHandler handler = new ChatRoomActivity.MessageHandler(this);

    @Subscribe
    public void ChangeNum(ChangeNumEvent event) {
        // The count comes from the manager's room, not from the event, so it must be updated
        // before the event is posted.
        numTitle.setText("在线" + ChatRoomManager.getInstance().getChatRoom().getOl_number() + "人");
    }

    @Subscribe
    public void MicroUp(MicroUpEvent event) {

        // Opens the queue dialog positioned at the seat of the member carried by the event.
        microOrderDialog.showAtSeat(this, event.getMember().getSeat());
    }

    @Subscribe
    public void UpMicro(RequestSeatEvent event) {

        // Shows the queue dialog and then asks the seat controller for the exact seat named in the
        // event.
        microOrderDialog.show(this);

        microController.takeSeat(event.getSeat());
    }


    /**
     * Static, and it holds the activity only through a WeakReference, so queued messages do not
     * keep a finished activity alive. Messages arriving after the activity is collected or
     * finishing are dropped.
     */
    private static class MessageHandler extends Handler {
        WeakReference<ChatRoomActivity> activityRef;

        MessageHandler(ChatRoomActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing()) {
                return;
            }
            // what 1 refreshes the seat grid; what 2 carries a seat index and a volume value in
            // its Bundle.
            switch (msg.what) {
                case 1:
                    activityRef.get().refreshSeats();
                    break;
                case 2:
                    int seat = msg.getData().getInt("seat");
                    int control = msg.getData().getInt("control");
                    // A seat value of 100 is skipped. Any other value is used directly as the
                    // GridView child index, e.g. seat 3 with control 5 sets volume level 5 on the
                    // fourth child SeatView.
                    if (seat != 100) {
                        SeatView avatar = (SeatView) activityRef.get().getMemberSeatView().getChildAt(seat);
                        avatar.setVolumeLevel(control);
                    }

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRoomStateChanged(int seat, int control) {
        // Packs seat and control into a what 2 message so SeatView is touched only from the
        // handler's thread, never from the caller's.
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("control", control);
        bundle.putInt("seat", seat);
        message.setData(bundle);
        handler.sendMessage(message);
    }


    @Override
    public void onRoomEvent(int status, String error) {
        // Status 1 refreshes seats through the handler, 2 closes loading and finishes the
        // activity, 3 only closes loading, and 4 builds or refreshes the online avatar row
        // directly on the calling thread.
        if (status == 1) {
            handler.sendEmptyMessage(1);
        } else if (status == 2) {
            Logger.showToast("失败退出");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            finish();
        } else if (status == 3) {
            Logger.showToast("成功进入");
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else if (status == 4) {
            initOnlineList();
        }
    }

    @Override
    public void onSummaryUpdated(String summary) {
    }


    @OnClick({R.id.send, R.id.more, R.id.report_layout, R.id.gift_icon, R.id.image_layout, R.id.up_micro})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                String text = editText.getText().toString();
                if (!text.isEmpty()) {
                    editText.getText().clear();
                    sendText(text);
                }
                break;
            case R.id.more:
                // Toggles the extra panel. Hiding it gives focus back to the edit text and moves
                // the cursor to the end of the current text.
                if (select_layout.getVisibility() == View.GONE) {
                    select_layout.setVisibility(View.VISIBLE);
                    choseImage.setImageResource(R.drawable.photo_icon_roompage);

                } else {
                    select_layout.setVisibility(View.GONE);
                    editText.setFocusable(true);
                    editText.setFocusableInTouchMode(true);
                    editText.requestFocus();
                    editText.requestFocusFromTouch();
                    editText.setSelection(editText.getText().length());
                }
                break;

            case R.id.report_layout:

                DialogFactory.getChatRoomDialog(activity, chatRoom).onAction(ActionType.Report);

                break;
            case R.id.image_layout:
                // The picked file returns through onActivityResult to photoPicker, which then
                // calls pickerCallback.
                photoPicker.pickPhotos(1, true);
                break;


            case R.id.gift_icon:
                giftDialog.show(this, ChatRoomManager.getInstance().getGifts());
                break;
            case R.id.up_micro:
                // Users whose type is not 1 get the queue dialog. Type 1 scans seats in order and
                // acts on the first match only: their own seat gets offSeat, and an empty seat
                // (status 0) gets inviteToSeat for themselves. Seat names are 1-based, e.g. index
                // 2 becomes "seat3". With seats [empty, self], the loop stops at index 0 and
                // invites to "seat1".
                if (ChatRoomManager.getInstance().getUserType() != 1) {
                    microOrderDialog.show(this);
                } else {
                    for (int i = 0; i < ChatRoomManager.getInstance().getSeatMembers().size(); i++) {
                        ChatRoomMember seatMember = (ChatRoomMember) ChatRoomManager.getInstance().getSeatMembers().get(i);
                        if (seatMember.getUser_id().equals(AppUtils.getUserId((Context) activity))) {
                            ChatRoomController.offSeat(activity, "seat" + (i + 1), ChatRoomManager.getInstance().getChatRoom().getId());

                            break;
                        } else if (seatMember.getStatus() == 0) {
                            ChatRoomController.inviteToSeat(activity, ChatRoomManager.getInstance().getChatRoom().getId(), AppUtils.getUserId((Context) activity), "seat" + (i + 1));
                            break;

                        }


                    }
                }


                break;
        }
    }

    /**
     * The adapter reads the shared seatMembers list, so notifying it is enough. Role views are
     * updated only once the manager has a room.
     */
    public void refreshSeats() {
        seatAdapter.notifyDataSetChanged();
        if (ChatRoomManager.getInstance().getChatRoom() != null) {
            updateRoleViews();
        }
    }

    public GridView getMemberSeatView() {
        return memberSeat;
    }

    private void sendText(String text) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(ChatRoomManager.getInstance().getChatRoom().getText_room(), text);
        sendCustomMessage(message);
    }

    private void putUserExtras() {
        // Sex is stored as a string and parsed to Integer with a default of "1"; a non-numeric
        // stored value throws NumberFormatException here.
        localExtension.put("sex", Integer.valueOf(PrefsUtils.getInstance(activity).getPrefs().getString("share_sex", "1")));//判断该用户性别
        localExtension.put("age", PrefsUtils.getInstance(activity).getPrefs().getInt("share_age", 0));//判断该用户年龄
        localExtension.put("vip", PrefsUtils.getInstance(activity).getPrefs().getInt("share_vip", 0));//判断是否会员
        localExtension.put("is_vip", PrefsUtils.getInstance(activity).getPrefs().getInt("share_isVip", 0));//判断是否会员
        localExtension.put("nickname", PrefsUtils.getInstance(activity).getPrefs().getString("share_name", ""));
        // Depends on ChatRoomManager already having a room view, which enterRoom in onCreate is
        // expected to set up.
        localExtension.put("userId", ChatRoomManager.getInstance().getRoomView().getUserId());
        localExtension.put("avatar", PrefsUtils.getInstance(activity).getPrefs().getString("share_headImg", ""));

    }

    private void initDialogs() {
        giftDialog = new GiftDialog(activity);
        microOrderDialog = new MicroOrderDialog(activity);
        // The queue dialog reports a Boolean: true requests "seat1" through the seat controller,
        // and false cancels the request.
        microOrderDialog.setListener(new ValueCallback<Boolean>() {
            @Override
            public void onValue(Boolean isUp) {
                if (isUp) {
                    microController.takeSeat("seat1");
                } else {
                    microController.cancelClassify();
                }
            }
        });
    }

    private void initMicroState() {
    }

    private void initListeners() {
        // The online count opens the member list of the room's chat room.
        numTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ChatRoomOnlineListActivity.class)
                        .putExtra("roomId", chatRoom.getText_room()).putExtra("type", 1));
            }
        });
    }

    private void initSeats() {
        // The adapter shares the manager's seatMembers list, so notifyDataSetChanged in
        // refreshSeats is enough to show seat changes.
        seatAdapter = new SeatAdapter(activity, ChatRoomManager.getInstance().seatMembers);
        memberSeat.setAdapter(seatAdapter);
        memberSeat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty seat (status 0) clicked by anyone whose room view is not an
                // AdminMenuHelper requests that seat and opens the queue dialog. Otherwise the
                // member is stamped with its 1-based seat name, e.g. position 0 becomes "seat1",
                // and handed with its SeatView to the room view's own click handling.
                ChatRoomMember seatMember = ChatRoomManager.getInstance().seatMembers.get(position);
                if (seatMember.getStatus() == 0 && !(ChatRoomManager.getInstance().getRoomView() instanceof AdminMenuHelper)) {
                    microController.takeSeat("seat" + (position + 1));
                    microOrderDialog.show(ChatRoomActivity.this);
                    return;
                }
                seatMember.setSeat("seat" + (position + 1));

                ChatRoomManager.getInstance().getRoomView().onSeatClick(seatMember, (SeatView) view);
            }
        });


    }

    private void initOnlineList() {


        // The first call sets up a non-scrolling horizontal row bound to the heartbeat member
        // list. Later calls only notify, so they depend on that same list instance being updated
        // in place.
        if (recycler_online_show.getAdapter() == null) {

            recycler_online_show.setLayoutManager(new LinearLayoutManagerWrapper(activity, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            recycler_online_show.addItemDecoration(new SpaceItemDecoration(activity, R.color.transparent, 5, 5));
            recycler_online_show.setAdapter(new AvatarAdapter(ChatRoomManager.getInstance().getHeartbeat().getMembers(), activity));
        } else {
            recycler_online_show.getAdapter().notifyDataSetChanged();
        }
    }

    private void adjustPadding() {
        // Adds bottom padding for the height the usable display leaves out beyond the status bar.
        // For example, a real height of 2160, a height of 1920 and a status bar of 72 give 168 px
        // of padding. If the difference is not positive, no padding is set.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        int realHeight = getRealHeight();
        int statusBarHeight = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        if (realHeight > height + statusBarHeight) {
            activityChatRoom.setPadding(0, 0, 0, realHeight - height - statusBarHeight);
        }
    }

    private int getRealHeight() {
        int height = 0;
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics is called by reflection; on any exception the height stays 0, so
        // adjustPadding's comparison fails and no padding is applied.
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics", new Class[]
                    {DisplayMetrics.class}).invoke(display, new Object[]
                    {metrics});
            height = metrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    private void showKeyboard() {
        editText.requestFocus();
        // onInputHidden is called here as well as from dispatchTouchEvent; its body is empty.
        inputMethodManager.showSoftInput(editText, 0);
        onInputHidden();
    }

    /**
     * 判断触摸点是否在输入框上方
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // Compares the touch Y against the view's top edge in window coordinates. Only touches at
        // or above that edge count, so touches on the box or anywhere below it keep the keyboard
        // open.
        int[] l = {0, 0};
        view.getLocationInWindow(l);
        int left = l[0],
                top = l[1],
                bottom = top + view.getHeight(),
                right = left + view.getWidth();
        return !(event.getY() > top);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on each ACTION_DOWN before any child view sees it, and always passes the event on,
        // so hiding the keyboard never swallows a tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchOutside(editText, ev)) {
                hideKeyboard();
                onInputHidden();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMicroOrderListChanged(List<MicroOrderMember> members) {
        // Ignored until initDialogs has built the dialog. A null list keeps the dialog's current
        // members.
        if (microOrderDialog != null) {
            if (members == null) {
                members = microOrderDialog.getMembers();
            }
            microOrderDialog.setMembers(members);
            // The button label depends on userType: type 0 not queued shows up_micro, type 2 shows
            // the queue size, type 0 queued shows its queue position (e.g. "2"), and type 1 shows
            // down_micro.
            if (microOrderDialog.getQueuePos() < 0 && ChatRoomManager.getInstance().getUserType() == 0) {
                upMicro.setText(R.string.up_micro);
            } else if (ChatRoomManager.getInstance().getUserType() == 2) {
                upMicro.setText(members.size() + "");
            } else if (microOrderDialog.getQueuePos() >= 0 && ChatRoomManager.getInstance().getUserType() == 0) {
                upMicro.setText(microOrderDialog.getQueuePos() + "");
            } else if (ChatRoomManager.getInstance().getUserType() == 1) {
                upMicro.setText(R.string.down_micro);
            }
        }
    }

    public void updateRoleViews() {
        if (ChatRoomManager.getInstance().getRoomView() != null) {
            if (ChatRoomManager.getInstance().getRoomView().getRole() == 0) {
            } else if (ChatRoomManager.getInstance().getRoomView().getRole() == 1) {
            }
            if (ChatRoomManager.getInstance().getRoomView().getRole() == 2) {
            }
            if (ChatRoomManager.getInstance().getUserType() == 0) {

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to photoPicker first. Request 100 with RESULT_OK then reads
        // the chosen member and seat name from the extras and invites that user to that seat.
        photoPicker.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    RoomMemberInfo bean = (RoomMemberInfo) data.getSerializableExtra("info");
                    String seat = data.getStringExtra("seat");
                    ChatRoomController.inviteToSeat(activity, ChatRoomManager.getInstance().getChatRoom().getId(), bean.getUser_id(), seat);
                }
                break;
        }
    }

    PhotoPicker.PhotoCallback pickerCallback = new PhotoPicker.PhotoCallback() {
        @Override
        public void onPhotosSelected(ArrayList<String> photos) {
            // Null or empty picks are ignored. Only the first path is used, and a path whose file
            // no longer exists is dropped without a message.
            if (photos == null || photos.size() == 0) {
                return;
            }
            File file = new File(photos.get(0));
            if (file.exists()) {
                sendImage(file);
            }
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare, so only one item, id 1, is ever present.
        menu.clear();

        MenuItem item = menu.add(0, 1, 0, "");
        item.setIcon(R.drawable.chat_room_exit_btn);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The up arrow finishes the activity. Item 1 calls the room view's refresh() rather than
        // finishing here.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == 1) {
            ChatRoomManager.getInstance().getRoomView().refresh();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go back to PermissionManager, which then calls the callbacks given in
        // onCreate.
        PermissionManager.getInstance().handleResult(permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These registrations pair with onPause, so EventBus events and headset changes that
        // arrive while the screen is paused are not handled here.
        EventBus.getDefault().register(this);
        ChatRoomManager.getInstance().attachViews(giftLayout, enterLayout, effectLayout);
        registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        ChatRoomManager.getInstance().stopAnimations();
        unregisterReceiver(headsetReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending seat refresh and volume messages so none run after destruction.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A state of 0 means the headset was unplugged and passes true to setSpeaker2; any
            // other state passes false.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG) && intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    ChatRoomManager.getInstance().setSpeaker2(true);
                } else {
                    ChatRoomManager.getInstance().setSpeaker2(false);
                }
            }
        }
    };

    @OnClick(R.id.room_billboard)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.room_billboard:
                // Opens the billboard for this room's id, which is different from the text_room id
                // used for messages.
                startActivity(new Intent(this, RoomBillBoardActivity.class).putExtra("roomId", chatRoom.getId()));
                break;
        }
    }

    @Subscribe
    public void adminUpMicro(AdminUpMicroEvent event) {
        // Invites the current user to the seat carried by the event's member, using the manager's
        // room id.
        ChatRoomController.inviteToSeat(activity, ChatRoomManager.getInstance().getChatRoom().getId(), AppUtils.getUserId((Context) activity), event.getMember().getSeat());
    }
    @Subscribe
    public void sendGift(RewardEvent event) {
        // Opens the gift dialog with the event's member as the target, unlike the gift icon, which
        // opens it with no member.
        giftDialog.show(this, ChatRoomManager.getInstance().getGifts(),event.getMember());
    }
}
