/*
 * Lists chat rooms in a RecyclerView. Each row shows the room name, a thumbnail loaded with Glide
 * from the room's thumb path and the online count followed by 人. Rows are inflated from
 * item_hot_chatroom, and their views are bound through ButterKnife.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

public class HotChatRoomAdapter extends BaseRecyclerAdapter<ChatRoom, HotChatRoomAdapter.HotChatRoomHolder> {

    int displayWidth;

    public HotChatRoomAdapter(Context context) {
        super(context);
        // Reads the default display's width in pixels, once, when the adapter is built.
        displayWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    @Override
    protected void onBindData(HotChatRoomHolder holder, int position, ChatRoom data) {
        holder.itemName.setText(data.getRoom_name());
        Glide.with(getContext()).load("http://server.example/" + data.getThumb()).into(holder.headIcon);
        holder.onLineNum.setText(data.getOl_number() + "人");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row the RecyclerView's layout params without
        // attaching it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_chatroom, parent, false);
        return new HotChatRoomHolder(view);
    }

    public class HotChatRoomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headIcon)
        ImageView headIcon;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.onLine_num)
        TextView onLineNum;

        public HotChatRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
