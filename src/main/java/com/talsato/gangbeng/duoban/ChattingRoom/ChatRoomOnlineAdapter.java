/*
 * Shows a list of RoomMemberInfo in a RecyclerView, one chatroom_online row per member.
 * createItemView inflates the rows. bindItem fills each row with the avatar, nick, sex and age, a
 * role label taken from userType, and a VIP icon. Taps pass the position and member to the
 * listener set through setItemClickListener. The adapter keeps the caller's list by reference, so
 * the caller changes that list and calls notifyDataSetChanged.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.javaBean.RoomMemberInfo;

import java.util.List;

public class ChatRoomOnlineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<RoomMemberInfo> members;
    ImageClickListener<RoomMemberInfo> itemClickListener;

    public ChatRoomOnlineAdapter(Context context, List<RoomMemberInfo> list) {
        this.context = context;
        this.members = list;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    public ViewHolder createItemView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.chatroom_online, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindItem((ViewHolder) holder, position);
    }

    /**
     * position and m are final so the click listener built below reports the member this row was
     * bound to.
     */
    public void bindItem(ViewHolder holder, final int position) {
        final RoomMemberInfo m = members.get(position);
        // 加载头像
        Glide.with(context).load("http://images.example/" + m.getAvatar()).into(holder.itemHead);
        holder.itemName.setText(m.getNick());
        int sex = m.getUserInfo().getSex();
        int age = m.getUserInfo().getAge();
        int userType = m.getUserInfo().getUserType();
        holder.itemSexage.setAgeAndSex(age, sex);
        // Visibility is reset first because a recycled holder may still be hidden from a userType
        // 0 row. For example, a row reused from a plain listener must show its label again for a
        // userType 1 member.
        holder.itemTime.setVisibility(View.VISIBLE);
        if (userType == 0) {
            holder.itemTime.setVisibility(View.GONE);
            holder.itemTime.setText("");
        } else if (userType == 1) {
            holder.itemTime.setText("上麦");
        } else if (userType == 2) {
            holder.itemTime.setText("管理");
        }

        //判断vip状态，显示不同标志
        if (m.getUserInfo() != null) {
            holder.vipImg.setImageResource(VipGradeHelper.getVipIconRes(m.getUserInfo().getVip(), m.getUserInfo().getIsVip()));
        }

        // A new listener replaces the old one on every bind. setItemClickListener must have been
        // called before any row is tapped, because the field is used without a null check.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatRoomOnlineAdapter.this.itemClickListener.onItemClick(position, m);
            }
        });
    }

    public void setItemClickListener(ImageClickListener<RoomMemberInfo> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_head)
        ShapeImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_sexage)
        SexAgeView itemSexage;
        @BindView(R.id.item_time)
        TextView itemTime;
        @BindView(R.id.vip_img)
        ImageView vipImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
