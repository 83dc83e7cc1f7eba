/*
 * Serves as a portrait-locked toolbar activity with a blue title, on top of which it places two
 * extras for resumed screens. onCreate computes a small floating window for the current chat
 * room's avatar. onResume adds that draggable button if a chat room exists and this is not the
 * chat room screen, and it registers a receiver for the level-up broadcast. onPause removes the
 * button and unregisters the receiver. The button's position is static, so dragging it on one
 * screen moves it on all the others.
 */
package com.talsato.gangbeng.duoban.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.ToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.MyFragment.VipActivity;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.UpdateMessage;

public class ModelToolbarActivity extends ToolbarActivity {
    private boolean hidden = false;

    /**
     * The down point is kept to measure the total drag against touchSlop; lastRaw values hold the
     * previous event, so each move adds only its own step.
     */
    private int downRawX, downRawY;
    private int moveRawX, moveRawY;
    int screenWidth;
    float lastRawY;
    float lastRawX;
    // position of the floating chat room button, shared across activities
    private static int savedWindowX = 0, savedWindowY = 0;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams layoutParams = null;
    private View floatView = null;


    private void setupFloatWindow() {
        // Must run before any touch, since dragListener compares movement against touchSlop.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_APPLICATION ties the window to this activity's token; NOT_FOCUSABLE with
        // NOT_TOUCH_MODAL lets keys and touches outside the button reach the activity beneath.
        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // A saved x of 0 means the button has not been placed yet; on a 1080×1920 screen the
        // button is 216 px square at x 864, y 1920 − 200 − 216 = 1504.
        if (savedWindowX == 0) {
            savedWindowX = screenWidth - screenWidth / 5;
            savedWindowY = windowManager.getDefaultDisplay().getHeight() - 200 - screenWidth / 5;
        }
        layoutParams.x = savedWindowX;
        layoutParams.y = savedWindowY;
        layoutParams.width = screenWidth / 5;
        layoutParams.height = screenWidth / 5;
        // LEFT|TOP makes x and y offsets from the screen's top-left corner, which the drag
        // arithmetic relies on.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

    }

    private void showFloatView() {

        // A new view is inflated on each resume, and onPause removes it, so only one button is
        // attached at a time.
        floatView = LayoutInflater.from(activity).inflate(R.layout.bottom_view, null);
        com.talsato.gangbeng.duoban.UI.ShapeImageView imageView = (com.talsato.gangbeng.duoban.UI.ShapeImageView) floatView.findViewById(R.id.image);

        // The avatar path is appended to a fixed host, and onResume calls this only after it has
        // checked that a chat room exists.
        Glide.with(activity).load("http://media.example/" + ChatRoomManager.getInstance().getChatRoom().getAvatar()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // a drag must not open the chat room
                if (!moved && ChatRoomManager.getInstance().getChatRoom() != null)
                {
                    ChatRoomActivity.start(ModelToolbarActivity.this.activity,ChatRoomManager.getInstance().getChatRoom());
                }
            }
        });
        // dragListener returns false, so the click listener still receives the tap and uses moved
        // to tell a tap from a drag.
        imageView.setOnTouchListener(dragListener);
        // The static position is applied again because another activity may have moved the button
        // since setupFloatWindow ran.
        layoutParams.x = savedWindowX;
        layoutParams.y = savedWindowY;
        windowManager.addView(floatView, layoutParams);
        floatView.invalidate();

    }

    protected void setToolbarTitle(String text) {
        getToolbar().setBackgroundResource(R.drawable.toolbar_bg);
        setTitle(text);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        setNavigationIcon(R.drawable.topbar_arrow_left);
    }

    protected void onToolbarInit() {

    }

    protected void setHidden() {
        hidden = true;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setupFloatWindow();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A non-null parent means the button is still attached, so a second removal is avoided.
        if (floatView != null && floatView.getParent() != null)
        {
            Logger.log("onResume dialog hidden");

            windowManager.removeView(floatView);
        }
        // This matches the registerReceiver in onResume, so the level-up dialog appears only while
        // this activity is in the foreground.
        unregisterReceiver(updateReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ChatRoomActivity itself gets no button, since the user is already in the room.
        if (ChatRoomManager.getOrCreate(ModelToolbarActivity.this).getChatRoom() != null&&!(activity instanceof ChatRoomActivity))
        {
            Logger.log("onResume dialog show");

            showFloatView();
        }

        registerReceiver(updateReceiver,new IntentFilter("com.gangbeng.darenupdate_level"));
    }


    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Every title set through this activity, including the one from setToolbarTitle, is shown
        // in the link-blue color.
        getTitleView().setTextColor(getResources().getColor(R.color.text_link_blue));
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // The broadcast must carry an UpdateMessage under "UpdateMessage", because its fields
            // are read without a null check.
            UpdateMessage updateMessage = (UpdateMessage) intent.getSerializableExtra("UpdateMessage");
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
            final android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(context).setView(view).create();
            TextView title = (TextView) view.findViewById(R.id.title);
            ShapeImageView imageView = (ShapeImageView) view.findViewById(R.id.head_image);
            TextView vipCurrent = (TextView) view.findViewById(R.id.vip_current);
            TextView vipNick = (TextView) view.findViewById(R.id.vip_nick);
            Button checkDetail = (Button) view.findViewById(R.id.check_detail);
            title.setText("您的会员升级了");

            Glide.with(context).load(StringUtils.addHttpPrefix(updateMessage.getAvatar())).into(imageView);
            vipCurrent.setText("VIP" + updateMessage.getLevel());
            vipNick.setText(updateMessage.getNickname());
            checkDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ModelToolbarActivity.this.startActivity(new Intent(context, VipActivity.class));
                    dialog.dismiss();
                }
            });
            // The dialog is shown before it is resized, so the size is applied to its created
            // window.
            dialog.show();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = ((WindowManager) context.getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth() / 10 * 7;//宽度为屏幕7/10
            // Integer division comes first: a 1080 px screen gives a width of 108 × 7 = 756 and a
            // height of 1058.
            p.height = (int) (p.width * 1.4);
            dialog.getWindow().setAttributes(p);
        }
    };
    /**
     * Set during a drag and read by the click listener, so a drag does not open the chat room.
     */
    boolean moved = false;
    int touchSlop = 0;
    View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    // Each gesture starts as a tap, and the last position is reset so the first
                    // move adds only its own step.
                    moved = false;
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    moveRawX = (int) event.getRawX();
                    moveRawY = (int) event.getRawY();
                    // Once the finger leaves the slop square around the down point, moved stays
                    // true until the next ACTION_DOWN, even if the finger comes back.
                    if (Math.abs(moveRawX - downRawX) > touchSlop || Math.abs(moveRawY - downRawY) > touchSlop) {
                        moved = true;
                    }
                    // The shared static position collects each step, so the dragged place survives
                    // into the next activity's showFloatView.
                    savedWindowX += moveRawX - lastRawX;
                    savedWindowY += moveRawY - lastRawY;

                    layoutParams.x = savedWindowX;
                    layoutParams.y = savedWindowY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    lastRawX = moveRawX;
                    lastRawY = moveRawY;
                    break;
                }
            }
            // Returning false leaves the event to the view's own handling, which is what lets the
            // click listener fire after a tap.
            return false;
        }
    };
}
