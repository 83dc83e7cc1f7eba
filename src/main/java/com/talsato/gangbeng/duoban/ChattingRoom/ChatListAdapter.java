/*
 * Shows chat rooms in a RecyclerView through LoadMoreAdapter, which calls createItemViewHolder and
 * bindItem. Both methods cast to this adapter's own types, so every item must be a ChatRoom and
 * every holder a ChatListHolder. Load-more is turned off in the constructor.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

public class ChatListAdapter extends LoadMoreAdapter {

    public ChatListAdapter(Context base) {
        super(base);
        setLoadMoreEnabled(false);
    }
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType) {
        return (RecyclerView.ViewHolder) createHolder(viewGroup, viewType);
    }

    protected ChatListHolder createHolder(ViewGroup parent, int type) {
        // Inflates a row without attaching it and lets the holder bind its views.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.chatroom_list_item, parent,false);
        return new ChatListHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int pos, Object item) {
        ChatRoom chatRoom = (ChatRoom) item;
        bindRoom((ChatListHolder)holder, pos, chatRoom);
    }

    protected void bindRoom(ChatListHolder holder, int pos, ChatRoom item) {
        // The avatar is loaded with Glide from a fixed image-host prefix followed by the room's
        // avatar path.
        Glide.with(getContext()).load("http://images.example/" + item.getAvatar()).into(holder.itemHead);
        holder.itemName.setText(item.getRoom_name());
        // The online count gets a 人 suffix, so 12 shows as 12人.
        holder.onLineNum.setText(item.getOl_number()+"人");
        if(item.getIs_lock().equals("1")){
        }
    }

    public class ChatListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head)
        ShapeImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.onLine_num)
        TextView onLineNum;

        public ChatListHolder(View itemView) {
            super(itemView);
            // Binding in the constructor means the views are set before any bindRoom call uses
            // them.
            ButterKnife.bind(this,itemView);
        }
    }

}
