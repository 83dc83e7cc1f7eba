/*
 * Renders a ranking list in a RecyclerView with two row layouts: the first row uses one layout and
 * every later row another. getItemViewType maps position 0 to type 0 and all others to 1, and
 * onCreateViewHolder inflates the matching layout and holder. onBindViewHolder casts by position,
 * relying on that same split. Each row shows avatar, nickname, age and sex, a VIP icon when
 * flagged, and the score, labelled as contribution value for type 1 and as charm value for any
 * other type.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.javaBean.Billboard;

import java.util.List;

public class BillboardItemAdapter extends RecyclerView.Adapter {
    /**
     * Rows in display order, where index 0 is rank one. The constructor keeps the caller's list
     * reference, and that list is what the adapter reads.
     */
    private List<Billboard> billboards;
    private Context context;
    /**
     * 1 labels scores as contribution value; any other value labels them as charm value.
     */
    private int type;

    public BillboardItemAdapter(Context context, List<Billboard> billboards, int type) {
        this.context = context;
        this.billboards = billboards;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return billboards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Throws if position is outside the list, so getItemCount and the list must agree.
        Billboard billboard = billboards.get(position);

        if(position==0){
            // This cast holds because getItemViewType gives position 0 the ViewHolderOne layout.
            ViewHolderOne holder1 = (ViewHolderOne) holder;
            if(position==0){
                Glide.with(context).load("http://master.app-server.example/"+billboard.getAvatar()).into(holder1.sivIcon);
                holder1.tvName.setText(billboard.getNickname());
                // The top row always reads NO1 and gets the highlight score color.
                holder1.tvPosition.setText("NO1");
                // An is_vip of 0 hides the icon; any other value picks an icon from level and
                // is_vip.
                if(billboard.getIs_vip()==0){
                    holder1.ivVip.setVisibility(View.GONE);
                }else {
                    holder1.ivVip.setVisibility(View.VISIBLE);
                    holder1.ivVip.setImageResource(VipGradeHelper.getVipIconRes(billboard.getLevel(),billboard.getIs_vip()));
                }
                holder1.tvContribution.setTextColor(ContextCompat.getColor(context, R.color.paymentMoney));
                holder1.svSex.setAgeAndSex(billboard.getAge(),billboard.getSex());
                if(type==1){
                    holder1.tvContribution.setText("贡献值 "+billboard.getSummy());
                }else {
                    holder1.tvContribution.setText("魅力值 "+billboard.getSummy());
                }
            }
        }else {
            ViewHolderTwo holder1 = (ViewHolderTwo) holder;
            Glide.with(context).load("http://master.app-server.example/"+billboard.getAvatar()).into(holder1.sivIcon);
            holder1.tvName.setText(billboard.getNickname());
            // Holders are recycled between positions, so the background image, score color and
            // rank text are reset first and then set per position. Without this reset a row could
            // keep the look of an earlier one.
            holder1.ivPositionBg.setVisibility(View.GONE);
            holder1.tvContribution.setTextColor(ContextCompat.getColor(context, R.color.text_black_shallow));
            holder1.tvPosition.setText("");
            // Positions 1 and 2 show rank badges as backgrounds, with the highlight color and no
            // text.
            if(position==1){
                holder1.tvContribution.setTextColor(ContextCompat.getColor(context, R.color.paymentMoney));
                holder1.tvPosition.setBackgroundResource(R.drawable.billboar_2);
            }else if(position==2){
                holder1.tvPosition.setBackgroundResource(R.drawable.billboar_3);
                holder1.tvContribution.setTextColor(ContextCompat.getColor(context, R.color.paymentMoney));
            }else {
                // From rank four on, any badge is cleared and the number is shown: position 3
                // shows 4, and position 9 shows 10.
                holder1.ivPositionBg.setVisibility(View.VISIBLE);
                holder1.tvPosition.setBackgroundResource(0);
                holder1.tvPosition.setText(String.valueOf(position+1));
            }
            holder1.svSex.setAgeAndSex(billboard.getAge(),billboard.getSex());
            if(type==1){
                holder1.tvContribution.setText("贡献值 "+billboard.getSummy());
            }else {
                holder1.tvContribution.setText("魅力值 "+billboard.getSummy());
            }
            if(billboard.getIs_vip()==0){
                holder1.ivVip.setVisibility(View.GONE);
            }else {
                holder1.ivVip.setVisibility(View.VISIBLE);
                holder1.ivVip.setImageResource(VipGradeHelper.getVipIconRes(billboard.getLevel(),billboard.getIs_vip()));
            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is returned only for the first position.
        if(position==0) return 0;
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only 0 and 1 reach here.
        RecyclerView.ViewHolder holder = null;
        if(viewType==0){
           View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_billboard_one,parent,false);
            holder = new ViewHolderOne(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_billboard_two,parent,false);
            holder = new ViewHolderTwo(view);
        }
        return holder;
    }
    /**
     * Holder for the first row; ButterKnife fills its fields in the constructor.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder{
        @BindView(R.id.siv_icon)
        ShapeImageView sivIcon;
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_contribution)
        TextView tvContribution;
        @BindView(R.id.sv_sex)
        SexAgeView svSex;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        ViewHolderOne(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Holder for rows after the first; ivPositionBg exists only here.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_position)
        TextView tvPosition;
        @BindView(R.id.iv_positionBg)
        ImageView ivPositionBg;
        @BindView(R.id.siv_icon)
        ShapeImageView sivIcon;
        @BindView(R.id.tv_contribution)
        TextView tvContribution;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.sv_sex)
        SexAgeView svSex;
        @BindView(R.id.iv_vip)
        ImageView ivVip;
        ViewHolderTwo(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
