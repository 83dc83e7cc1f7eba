/*
 * Bottom-anchored dialog that lists a queue of MicroOrderMember entries. The current user can join
 * or leave the queue, and users with a higher role can invite a queued member to a seat.
 * setMembers() supplies the list, refreshQueuePos() finds the user's 1-based place in it, and
 * refreshView() turns that place and the role into button text, title and row taps. Bound views
 * and the adapter exist only after onCreate(), and the created flag tracks this.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.ChatRoomController;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;
import com.talsato.gangbeng.duoban.javaBean.MicroOrderMember;

import java.util.LinkedList;
import java.util.List;

/**
 * 上麦队列对话框
 *
 */
public class MicroOrderDialog extends Dialog {
    /**
     * The adapter reads this field live. setMembers() replaces the reference with the caller's
     * list rather than copying it.
     */
    List<MicroOrderMember> members = new LinkedList<>();

    @BindView(R.id.recycler)
    RecyclerView recycler;
    MicroOrderAdapter adapter;
    @BindView(R.id.queue_bt)
    Button queueBt;
    @BindView(R.id.microorder_title)
    TextView microorderTitle;
    /**
     * 1-based position of the current user in members, or -1 when the user is not in the list. For
     * example, a match at index 2 gives 3.
     */
    int queuePos = -1;

    /**
     * Seat passed to showAtSeat(). When it is null, an invite goes to the first empty seat
     * instead.
     */
    String seatId;

    public MicroOrderDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    /**
     * Set at the end of onCreate(). Until then recycler, adapter and the bound views are null, so
     * setMembers() only stores the list.
     */
    boolean created = false;

    /**
     * Sends true to the callback while queuePos is negative and false otherwise, leaving the
     * join-or-leave decision to the caller. With no callback set, the tap does nothing.
     */
    @OnClick(R.id.queue_bt)
    public void onClick() {
        if (listener != null) {
            if (queuePos < 0 ) {
                listener.onValue(true);
            } else {
                listener.onValue(false);
            }
        }
    }

    private void refreshView() {
        int role = ChatRoomManager.getInstance().getUserType();

        if (queuePos < 0) {
            queueBt.setText(R.string.queue_sure);
            microorderTitle.setText(String.format(getContext().getString(R.string.queue_current_num), members.size()));
        } else {
            queueBt.setText(R.string.queue_cancel);
            microorderTitle.setText(String.format(getContext().getString(R.string.queue_current_pos), queuePos));
        }
        // For role values of 2 or more, the queue button is hidden and tapping a row invites that
        // member. For lower roles the button shows and the row listener is cleared.
        if (role >= 2) {
            queueBt.setVisibility(View.GONE);
            adapter.setListener(new ImageClickListener<MicroOrderMember>() {
                @Override
                public void onItemClick(int pos, MicroOrderMember data) {
                    // The chosen id is kept locally, so each tap picks the current first free
                    // seat unless showAtSeat passed a seatId.
                    String targetSeatId = seatId;
                    if (targetSeatId == null) {
                        //未传入的seatId，使用最小编号没有人的麦
                        List<ChatRoomMember> list = ChatRoomManager.getInstance().getSeatMembers();
                        // Example: seat statuses [1, 0, 0] stop at i = 1 and pick "seat2". If no
                        // status is 0, targetSeatId stays null and the seat-full message is shown.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getStatus() == 0) {
                                //seat编号是从1开始的
                                targetSeatId = "seat" + (i + 1);
                                break;
                            }
                        }
                    }
                    if (targetSeatId == null) {
                        Logger.show(getContext(), getContext().getString(R.string.seat_is_full));
                        return;
                    }

                    ChatRoomController.inviteToSeat(getContext(), ChatRoomManager.getInstance().getChatRoom().getId(), data.getUserId(), targetSeatId);

                }
            });
        } else {
            queueBt.setVisibility(View.VISIBLE);
            adapter.setListener(null);
        }
    }


    /**
     * 根据用户id,刷新
     */
    private void refreshQueuePos() {
        String userId = AppUtils.getUserId(getContext());
        // Matches by userId with equals(), and the first match wins. refreshView() runs on both
        // paths, so the title and button follow the new queuePos.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUserId().equals(userId)) {
                queuePos = i + 1;
                refreshView();
                return;
            }
        }
        queuePos = -1;
        refreshView();
    }

    public int getQueuePos() {
        return queuePos;
    }

    public void show(Activity context) {
        showAtSeat(context, null);
    }

    /**
     * super.show() comes first because on a first show it runs onCreate(), which refreshView()
     * depends on. The window is then stretched to the display width and pinned to the bottom.
     */
    public void showAtSeat(Activity context, String seatId) {
        super.show();
        this.seatId = seatId;
        refreshView();
        Display d = context.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度为屏幕宽度
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    ValueCallback<Boolean> listener;

    public void setListener(ValueCallback<Boolean> listener) {
        this.listener = listener;
    }

    /**
     * Before onCreate(), only the reference is stored, and onCreate() computes queuePos from it
     * later. Afterwards the position and the rows are refreshed at once.
     */
    public void setMembers(List<MicroOrderMember> members) {
        this.members = members;
        if (created) {
            refreshQueuePos();
            adapter.notifyDataSetChanged();
        }
    }



    public List<MicroOrderMember> getMembers() {
        return members;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_mocroorder);
        ButterKnife.bind(this);
        // The order matters. created is set only after the adapter exists, and refreshQueuePos()
        // runs last because it touches every bound view.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MicroOrderAdapter();
        recycler.setAdapter(adapter);
        created = true;
        refreshQueuePos();
    }

    /**
     * Row adapter over the outer dialog's members field. It holds no list of its own, so after
     * setMembers() and notifyDataSetChanged() it shows the new list, numbering each row as
     * position + 1.
     */
    public class MicroOrderAdapter extends RecyclerView.Adapter<MicroOrderAdapter.ViewHolder> {

        @Override
        public int getItemCount() {
            return members.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_microoder, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            final MicroOrderMember member = members.get(position);
            holder.sexAge.setAgeAndSex(member.getAge(), member.getSex());
            holder.userName.setText(member.getNickName());
            Glide.with(getContext())
                    .load(StringUtils.addHttpPrefix(member.getAvatar()))
                    .into(holder.headIcon);
            holder.numTv.setText("" + (position + 1));

            // The listener is read at click time, so refreshView() can switch row taps on or off
            // without rebinding. position and member are the values captured when the row was
            // bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, member);
                    }
                }
            });
        }

        ImageClickListener<MicroOrderMember> listener;

        public void setListener(ImageClickListener<MicroOrderMember> listener) {
            this.listener = listener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.headIcon)
            ShapeImageView headIcon;
            @BindView(R.id.user_name)
            TextView userName;
            @BindView(R.id.sex_age)
            SexAgeView sexAge;
            @BindView(R.id.num_tv)
            TextView numTv;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
