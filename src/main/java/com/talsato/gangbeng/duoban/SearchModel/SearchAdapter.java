/*
 * Shows a list of users as rows with avatar, nickname, id, sex and age, a VIP icon and a follow
 * button. Tapping a row opens that user's detail page. Tapping the follow button sends a follow
 * request only when the user is not yet followed. On success it marks the user as followed and
 * redraws the list, so the button changes style. The list is held by reference, so the caller's
 * changes show after a notify.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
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
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.javaBean.User;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    Context context;
    List<User> users;

    public SearchAdapter(Context context, List<User> users) {
        this.context = context;
        this.users = users;
    }

    public SearchAdapter(Context context, List<User> users, boolean showAttention) {
        this.context = context;
        this.users = users;
        this.showAttention = showAttention;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Set only by the three-argument constructor, and false otherwise.
     */
    boolean showAttention = false;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Final so both click listeners below can capture the user bound at this position.
        final User user = users.get(position);

        Glide.with(context).load("http://server.example/" + user.getAvatar()).into(holder.headIcon);
        holder.userName.setText(user.getNickname());
        holder.userId.setText("ID:" + user.getId());
        holder.sexAge.setAgeAndSex(user.getAge(), user.getSex());

        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on users already followed are ignored; there is no unfollow path here.
                if (user.getIs_follow() == 0)
                    follow(user);
            }
        });

        // Both branches set the text, color and background, so a recycled row never keeps the
        // other state's look.
        if (user.getIs_follow() == 0) {
            holder.attention.setText("关注");
            holder.attention.setBackgroundResource(R.drawable.circular_stroke);
            holder.attention.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.attention.setText("已关注");
            holder.attention.setTextColor(context.getResources().getColor(R.color.mBlue));
            holder.attention.setBackgroundResource(R.drawable.attention_circular_stroke);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDetailActivity.start(context,user.getId());
            }
        });

        //Vip等级
        holder.vipLevel.setImageResource(VipGradeHelper.getVipIconRes(user.getLevel(), user.getIsVip()));
    }

    /**
     * Sends the user's id as the follower parameter. Only the success callback is handled, so a
     * failed request leaves the user and the button unchanged.
     */
    public void follow(final User user) {

        HttpRequest.create("appfollow", context)
                .addParam("follower", new String[]{user.getId()})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {

                        user.setIs_follow(1);

                        // Redraws every row rather than one position, because the user's index is
                        // not tracked here.
                        notifyDataSetChanged();

                    }
                });

    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.user_id)
        TextView userId;
        @BindView(R.id.sex_age)
        SexAgeView sexAge;
        @BindView(R.id.attention)
        AppCompatTextView attention;
        @BindView(R.id.vip_level)
        ImageView vipLevel;

        /**
         * Binding in the constructor means the view lookups happen once per holder, not on every
         * bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
