/*
 * Renders a list of Skill items as list rows, reusing each row's holder through the view tag. Each
 * row shows a thumbnail, title, info, order count, price and rating. The rating is hidden when it
 * is zero, the background alternates between two tints by position, and tapping a row opens
 * ProductDetailActivity for that skill's id.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.Skill;

import java.util.List;

public class SkillAdapter extends BaseAdapter {
    List<Skill> skills;
    Context context;

    @Override
    public int getCount() {
        return skills.size();
    }

    @Override
    public Object getItem(int position) {
        return skills.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so an id does not follow an item if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // On first use, a row inflates the layout and stores a new holder as its tag; recycled
        // rows fetch that holder instead of looking the views up again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.info_skill_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The tint is set only at inflation, since a recycled row keeps it.
            viewHolder.score.setSupportBackgroundTintList(context.getResources().getColorStateList(R.color.orange_back));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }                                                               //set view
        final Skill skill = skills.get(position);                       //getItem
        Glide.with(context).load("http://app.example/" + skill.getThumb()).into(viewHolder.headIcon);//设置缩略图
        viewHolder.skillName.setText("技能:" + skill.getTitle());
        viewHolder.skillIntroduct.setText(skill.getInfo());
        viewHolder.orderNum.setText(skill.getOrder_num() + "单");
        viewHolder.price.setText("¥ " + AppUtils.formatFloat(skill.getPrice()) + "元/" + skill.getDanwei());
        viewHolder.score.setText(String.format("%.2f", skill.getRecord()));
        viewHolder.ratingbar.setRating(skill.getRecord());
        // Both branches set visibility because a recycled row may carry the other state. For
        // example, a zero-rated row reusing a rated row's view would otherwise still show the
        // stars.
        if (skill.getRecord() == 0) {
            viewHolder.score.setVisibility(View.GONE);
            viewHolder.ratingbar.setVisibility(View.GONE);
        } else {
            viewHolder.score.setVisibility(View.VISIBLE);
            viewHolder.ratingbar.setVisibility(View.VISIBLE);
        }                                                                   //0分不显示
        // The listener is replaced on every bind, so a recycled row opens the skill it now shows
        // rather than the one it was first inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductDetailActivity.start(context, skill.getId());
            }
        });
        // Even positions get one background colour and odd positions the other. This is applied on
        // every bind because a recycled row may switch parity.
        if (position % 2 == 0) {
            viewHolder.userInfo.getBackground().setColorFilter(Color.parseColor("#F1EFEF"), PorterDuff.Mode.SRC);
        } else {
            viewHolder.userInfo.getBackground().setColorFilter(Color.parseColor("#F9F9F9"), PorterDuff.Mode.SRC);
        }//隔行变色
        return convertView;
    }

    /**
     * Holds one row's views; ButterKnife binds them once, when the row is inflated.
     */
    static class ViewHolder {
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.skill_name)
        TextView skillName;
        @BindView(R.id.skill_introduct)
        TextView skillIntroduct;
        @BindView(R.id.order_num)
        TextView orderNum;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.score)
        AppCompatTextView score;
        @BindView(R.id.ratingbar)
        AppCompatRatingBar ratingbar;
        @BindView(R.id.user_info)
        RelativeLayout userInfo;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
