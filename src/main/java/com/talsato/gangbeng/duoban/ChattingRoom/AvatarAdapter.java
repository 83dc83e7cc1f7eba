/*
 * Shows chat room members' avatars in a RecyclerView, one ImageView per member. The constructor
 * keeps the caller's list and a Glide request manager bound to the context. onCreateViewHolder
 * inflates a holder through createAvatarHolder, and onBindViewHolder loads that member's avatar
 * URL into it through bindAvatar.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {
    private RequestManager requestManager;
    private List<ChatRoomMember> members;
    private Context context;

    /**
     * The list is kept by reference, so the caller's later edits appear once the adapter is
     * notified; a null list makes getItemCount throw.
     */
    public AvatarAdapter(List<ChatRoomMember> items, Context context) {
        members = items;
        requestManager = Glide.with(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public AvatarViewHolder createAvatarHolder(ViewGroup parent, int viewType) {
        // The layout's root must be an ImageView, because the holder casts itemView to one.
        View view = LayoutInflater.from(context).inflate(R.layout.online_img_item, parent, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAvatar((AvatarViewHolder) holder, position);
    }

    public void bindAvatar(AvatarViewHolder holder, int position) {
        requestManager.load(StringUtils.addHttpPrefix(members.get(position).getAvatar())).into(holder.avatarView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAvatarHolder(parent, viewType);
    }

    public class AvatarViewHolder extends RecyclerView.ViewHolder{
        ImageView avatarView;
        public AvatarViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView;
        }
    }
}
