/*
 * Connects a ChatRoomActivity to its layout. The constructor looks up each required view under
 * source by id and stores it in the activity's fields. It also sends clicks on seven views to the
 * activity's onClick or onViewClicked through debouncing listeners. The clickable views are kept
 * here as well, so unbind can detach their listeners, null the activity's view fields and release
 * the target. unbind must run after the constructor, and only once.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

/**
 * T is bounded by ChatRoomActivity so the constructor can write that class's view fields and call
 * its click handlers directly. target stays non-null from construction until unbind.
 */
public class ChatRoomActivity_ViewBinding<T extends ChatRoomActivity> implements Unbinder {
    protected T target;
    /**
     * Each of these seven fields holds a view whose click listener the constructor set, so unbind
     * can remove that listener. Views that are only stored in activity fields need no such
     * reference.
     */
    private View giftIconView;
    private View upMicroView;
    private View sendView;
    private View moreView;
    private View imageLayoutView;
    private View reportLayoutView;
    private View billboardView;

    /**
     * findRequiredView fails if an id is missing from source, so the layout passed in must contain
     * every id used below. Each description string names the field or method that needed the view
     * and appears in that failure.
     */
    public ChatRoomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toobarTitle = Utils.findRequiredViewAsType(source, R.id.toobar_title, "field 'toobarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.numTitle = Utils.findRequiredViewAsType(source, R.id.num_title, "field 'numTitle'", TextView.class);
        target.memberSeat = Utils.findRequiredViewAsType(source, R.id.member_seat, "field 'memberSeat'", GridView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", AppCompatEditText.class);
        target.activityChatRoom = Utils.findRequiredViewAsType(source, R.id.activity_chat_room, "field 'activityChatRoom'", RelativeLayout.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // A view that is both stored and clicked is fetched once as a plain View. castView then
        // checks its type for the field, and the same reference is kept for unbind.
        view = Utils.findRequiredView(source, R.id.gift_icon, "field 'chatroomGift' and method 'onClick'");
        target.chatroomGift = Utils.castView(view, R.id.gift_icon, "field 'chatroomGift'", ImageView.class);
        giftIconView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap reaches onClick once. target is final so that the
        // listener can reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recycler_online_show = Utils.findRequiredViewAsType(source, R.id.recycler_online_show, "field 'recycler_online_show'", RecyclerView.class);
        target.select_layout = Utils.findRequiredViewAsType(source, R.id.select_layout, "field 'select_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.up_micro, "field 'upMicro' and method 'onClick'");
        target.upMicro = Utils.castView(view, R.id.up_micro, "field 'upMicro'", Button.class);
        upMicroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.giftLayout = Utils.findRequiredViewAsType(source, R.id.gift_layout, "field 'giftLayout'", LinearLayout.class);
        target.enterLayout = Utils.findRequiredViewAsType(source, R.id.enter_layout, "field 'enterLayout'", LinearLayout.class);
        target.effectLayout = Utils.findRequiredViewAsType(source, R.id.effect_layout, "field 'effectLayout'", LinearLayout.class);
        target.choseImage = Utils.findRequiredViewAsType(source, R.id.chose_image, "field 'choseImage'", ImageView.class);
        // send, more, image_layout and report_layout have only click handlers, so no activity
        // field is set for them.
        view = Utils.findRequiredView(source, R.id.send, "method 'onClick'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "method 'onClick'");
        moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This id comes from the io.rong.imkit resource class rather than the app's R, so the
        // layout must contain a view with that library id.
        view = Utils.findRequiredView(source, io.rong.imkit.R.id.image_layout, "method 'onClick'");
        imageLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.report_layout, "method 'onClick'");
        reportLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The billboard is the only view sent to onViewClicked. Every other view here shares
        // onClick, which receives the clicked view so it can tell them apart.
        view = Utils.findRequiredView(source, R.id.room_billboard, "method 'onViewClicked'");
        billboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null at the end of the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toobarTitle = null;
        target.toolbar = null;
        target.numTitle = null;
        target.memberSeat = null;
        target.editText = null;
        target.activityChatRoom = null;
        target.recycler = null;
        target.chatroomGift = null;
        target.recycler_online_show = null;
        target.select_layout = null;
        target.upMicro = null;
        target.giftLayout = null;
        target.enterLayout = null;
        target.effectLayout = null;
        target.choseImage = null;

        // Listeners are removed before the references are dropped. Each listener holds the
        // activity, so a view that outlived the activity would otherwise keep it reachable.
        giftIconView.setOnClickListener(null);
        giftIconView = null;
        upMicroView.setOnClickListener(null);
        upMicroView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        moreView.setOnClickListener(null);
        moreView = null;
        imageLayoutView.setOnClickListener(null);
        imageLayoutView = null;
        reportLayoutView.setOnClickListener(null);
        reportLayoutView = null;
        billboardView.setOnClickListener(null);
        billboardView = null;

        this.target = null;
    }
}
