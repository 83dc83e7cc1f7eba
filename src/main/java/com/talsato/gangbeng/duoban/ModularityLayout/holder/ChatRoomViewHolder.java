/*
 * Shows a titled horizontal strip of chat rooms with a more button. The constructor wires the
 * nested list, its adapter and both click handlers once, so bind only swaps the room list and
 * refreshes it. A tapped room is opened directly when it is the room ChatRoomManager currently
 * holds, and joined through RoomJoiner otherwise.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.MainModel.HotChatRoomAdapter;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.RoomJoiner;
import com.talsato.gangbeng.duoban.event.ChatRoomEvent;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

public class ChatRoomViewHolder extends ModularityViewHolder<ChatRoomModul> {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.hori_recycler)
    RecyclerView horiRecycler;
    HotChatRoomAdapter adapter;

    public ChatRoomViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_modul_hori);
        ButterKnife.bind(this, itemView);
        horiRecycler.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false));
        // One adapter per holder, reused for every item this holder is bound to.
        adapter = new HotChatRoomAdapter(context);
        horiRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<ChatRoom>() {
                      @Override
                      public void onItemClick(RecyclerView.Adapter adapter, View item, int pos, ChatRoom obj) {
                          // Compares ids with the current room; if no room is held, the else
                          // branch joins the tapped room.
                          if (ChatRoomManager.getInstance().getChatRoom() != null &&
                                  ChatRoomManager.getInstance().getChatRoom().getId().equals(obj.getId()))
                              ChatRoomActivity.start(context, obj);
                          else {
                              RoomJoiner.joinRoom(context, obj);
                          }
                      }
                  }
        );
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts a ChatRoomEvent built with 1 on the default EventBus; what happens next is
                // up to its subscribers.
                ChatRoomEvent event = new ChatRoomEvent(1);
                EventBus.getDefault().post(event);
            }
        });
    }

    @Override
    public void bind(ChatRoomModul item) {
        adapter.setData(item.getChatRooms());
        // Redraws the whole strip for the new list, since the same adapter is reused across binds.
        adapter.notifyDataSetChanged();
    }

}
