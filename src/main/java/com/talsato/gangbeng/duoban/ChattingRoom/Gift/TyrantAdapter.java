/*
 * Adapter for a list of chat room members that keeps only those whose status is 2 and shows each
 * one's nickname and avatar. Both the constructor and setMembers copy the matching members from
 * the given list into the adapter's own list, so later changes to the caller's list are not seen.
 * getView inflates a row only when there is none to recycle, keeps its holder in the view tag, and
 * rebinds recycled rows through that holder.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class TyrantAdapter extends BaseAdapter {
    /**
     * Owned by the adapter; getMembers hands out this same list, so edits made through it change
     * what getCount reports.
     */
    List<ChatRoomMember> members = new ArrayList<>();
    Context context;
    public TyrantAdapter(List<ChatRoomMember> members, Context context) {
        for (ChatRoomMember member : members) {
            if (member.getStatus() == 2) {
                this.members.add(member);
            }
        }
        this.context = context;
    }

    public List<ChatRoomMember> getMembers() {
        return members;
    }

    public void setMembers(List<ChatRoomMember> members) {
        // Clearing first means a call with an empty list leaves the adapter with no rows.
        this.members.clear();
        for (ChatRoomMember member : members) {
            if (member.getStatus() == 2) {
                this.members.add(member);
            }
        }
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means there is nothing to recycle; otherwise its tag holds the holder set
        // when that row was inflated.
        if(view==null){
            view= LayoutInflater.from(context).inflate(R.layout.layout_tyrant_list,viewGroup,false);
            holder=new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder=(ViewHolder)view.getTag();
        }
        ChatRoomMember roomMember=members.get(i);
        holder.rewardName.setText(roomMember.getNickname());
        Glide.with(context).load(StringUtils.addHttpPrefix(roomMember.getAvatar()))
                .into(holder.image);
        return view;
    }
    class ViewHolder{
        @BindView(R.id.image)
        ShapeImageView image;
        @BindView(R.id.reward_name)
        TextView rewardName;
        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
