/*
 * RecyclerView adapter that turns conversation items into chat rows. Each row's view type is the
 * ordinal of its item's MessageViewType; onCreateViewHolder inflates the person layout for Person
 * and the system layout for anything else. onBindViewHolder swaps the item's own content view into
 * the row's frame. Person rows with user info also get a nickname, a time and an avatar loaded
 * through a shared Glide request manager, and clicking the avatar reports the position and item to
 * the registered listener.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.DateUtils;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter {
    Context context;
    List<ConversationItem> items = new ArrayList<>();
    ImageClickListener<ConversationItem> itemClickListener;
    RequestManager requestManager;
    public ConversationAdapter(Context context, List<ConversationItem> items) {
        this.context=context;
        requestManager = Glide.with(context);
        // The caller's list is kept as is rather than copied, so items added to it appear once the
        // adapter is notified.
        this.items = items;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    public ConversationViewHolder createConversationViewHolder(ViewGroup parent, int viewType) {
        View  view;
        if(viewType== MessageViewType.Person.ordinal()){
            view= LayoutInflater.from(context).inflate(R.layout.chatroom_conversation_item,parent,false);
        }else if(viewType==MessageViewType.System.ordinal()){
            view= LayoutInflater.from(context).inflate(R.layout.chatroom_conversation_item_system,parent,false);
        }else {
            view= LayoutInflater.from(context).inflate(R.layout.chatroom_conversation_item_system,parent,false);
        }
        ConversationViewHolder holder=new ConversationViewHolder(view);
        return holder;
    }
    /**
     * If Glide rejects the new context, the exception is only logged and the previous request
     * manager stays in use, while context already points at the new one.
     */
    public void updateContext(Context context){
        this.context=context;
        try {
            requestManager = Glide.with(context);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }
    }


    public void bindConversationViewHolder(ConversationViewHolder holder,final int position){
        final ConversationItem item=items.get(position);
        // A recycled holder still holds the previous item's content view, so it is removed before
        // the new one is added.
        holder.conversationContent.removeAllViews();
        holder.conversationContent.addView(item.getShowContent(context),ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Header fields are filled only for person rows whose item has user info.
        if(item.getUserInfo()!=null&&getItemViewType(position)==MessageViewType.Person.ordinal()){
            holder.nicknameTv.setText(item.getUserInfo().getUser_name());
            // The time shown is the current clock at bind time, formatted as hours and minutes,
            // not a time taken from the item.
            holder.timeTv.setText(DateUtils.formatMillis(DateUtils.currentTimeMillis(),"hh:mm"));
            requestManager.load(StringUtils.addHttpPrefix(item.getUserInfo().getAvatar()))
                    .into(holder.avatarImg);
        }
        // The avatar only exists in the person layout
        if(holder.avatarImg!=null){
            // The listener field is read when the click happens, so a listener set after binding
            // still receives clicks; the position reported is the one captured at bind time.
            holder.avatarImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(position,item);
                    }
                }
            });
        }
    }

    public void setItemClickListener(ImageClickListener<ConversationItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a Person item gives 1 and a System item gives 0, matching the checks in
        // createConversationViewHolder.
        return items.get(position).getViewType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConversationViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindConversationViewHolder((ConversationViewHolder)holder,position);
    }

    public class ConversationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.avatar_img)
        ShapeImageView avatarImg;

        @BindView(R.id.nickname_tv)
        TextView nicknameTv;

        @BindView(R.id.time_tv)
        TextView timeTv;

        @BindView(R.id.top_layout)
        LinearLayout topLayout;

        @BindView(R.id.conversation_content)
        FrameLayout conversationContent;

        @BindView(R.id.vip_img)
        ImageView vipImg;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
