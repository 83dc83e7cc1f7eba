/*
 * Shows DynamicMember rows on top of AutoLoadMoreAdapter. The base class calls
 * createItemViewHolder and bindItemViewHolder, which forward to createMemberHolder and bindMember.
 * Each row shows an avatar, nickname and sex/age, and tapping a row opens that member's profile.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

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
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.LoadManager.AutoLoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.DynamicMember;

public class DynamicMemberAdapter extends AutoLoadMoreAdapter {
    public DynamicMemberAdapter(Context context, RecyclerView recyclerView) {
        super(context, recyclerView);
        // Both settings are applied once, right after the base constructor and before any row is
        // bound; load-more stays off for this list.
        setFooterCount(1);
        setLoadMoreEnabled(false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMemberHolder(parent, viewType);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The base class passes items as Object, so each one must be a DynamicMember or this cast
        // throws ClassCastException.
        bindMember((ViewHolder) holder, position, (DynamicMember) item);
    }

    protected ViewHolder createMemberHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so the row keeps its XML layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_list_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    protected void bindMember(ViewHolder holder, int position, final DynamicMember item) {
        // The avatar value is a path appended to a fixed server prefix, and Glide loads it
        // asynchronously into the head view.
        Glide.with(getContext())
                .load("http://server.example/" + item.getAvatar())
                .into(holder.itemHead);
        holder.itemName.setText(item.getNickname());
        holder.itemSexage.setAgeAndSex(item.getAge(), item.getSex());
        // A new listener is set on each bind, so a recycled row opens the profile of its current
        // member, found by getSender().
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(getContext(), item.getSender());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head)
        ShapeImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_sexage)
        SexAgeView itemSexage;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_time)
        TextView itemTime;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
