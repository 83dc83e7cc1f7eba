/*
 * Feeds a ranking to a RecyclerView as one header row followed by plain rows. Position 0 uses view
 * type 0 and a ViewHolderOne that shows up to three entries from topBillboards. Every later
 * position uses type 1 and a ViewHolderTwo that shows one entry from billboards, skipping as many
 * leading entries as topBillboards holds. getItemCount, getItemViewType and onBindViewHolder all
 * rely on this split, so they must change together.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class NewBillboardItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Rows after the header index into this list past the entries already shown in the header.
     */
    private List<Billboard> billboards;
    private List<Billboard> topBillboards;
    /**
     * A value of 1 prefixes every score with the first label; any other value uses the second
     * label.
     */
    private int type;

    public NewBillboardItemAdapter(Context context, List<Billboard> billboards, List<Billboard> topBillboards, int type) {
        this.context = context;
        this.billboards = billboards;
        this.topBillboards = topBillboards;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // With more than three entries, the count is what remains after the header's entries, plus
        // one for the header itself: 10 entries and 3 top ones give 8 rows. With one to three
        // entries only the header row exists, and an empty list shows nothing. The header's
        // content comes from topBillboards, so a non-empty billboards with an empty topBillboards
        // gives a header row with no slot written.
        return billboards.size() > 3 ? billboards.size() - topBillboards.size() + 1 : billboards.size() == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolderTwo viewHolderTwo;
        int topPosition = topBillboards.size();
        // The header is always at position 0, matching getItemViewType, so the cast below holds.
        if (position == 0) {
            ViewHolderOne viewHolderOne = (ViewHolderOne) holder;
            // Each slot is filled only when topBillboards has that many entries; with one entry
            // only the first slot is written.
            if (topPosition > 0) {
                Billboard billboard = topBillboards.get(0);
                Glide.with(context).load("http://app.example/" + billboard.getAvatar()).into(viewHolderOne.sivIcon);
                viewHolderOne.tvName.setText(billboard.getNickname());
                viewHolderOne.tvPosition.setText("NO1");
                showVip(viewHolderOne.ivVip, billboard);
                viewHolderOne.svSex.setAgeAndSex(billboard.getAge(),billboard.getSex());
                if (type == 1) viewHolderOne.tvContribution.setText("贡献值 " + billboard.getSummy());
                else viewHolderOne.tvContribution.setText("魅力值 " + billboard.getSummy());
            }
            if (topPosition > 1) {
                Billboard billboard = topBillboards.get(1);
                // Slots two and three sit in the no2 and no3 containers, which are made visible
                // here once their entry exists.
                viewHolderOne.no2.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://app.example/" + billboard.getAvatar()).into(viewHolderOne.sivIcon2);
                viewHolderOne.tvName2.setText(billboard.getNickname());
                viewHolderOne.tvPosition2.setText("NO2");
                showVip(viewHolderOne.ivVip2, billboard);

                viewHolderOne.svSex2.setAgeAndSex(billboard.getAge(),billboard.getSex());
                if (type == 1) viewHolderOne.tvContribution2.setText("贡献值" + billboard.getSummy());
                else viewHolderOne.tvContribution2.setText("魅力值" + billboard.getSummy());
            }
            if (topPosition > 2) {
                Billboard billboard = topBillboards.get(2);
                viewHolderOne.no3.setVisibility(View.VISIBLE);
                Glide.with(context).load("http://app.example/" + billboard.getAvatar()).into(viewHolderOne.sivIcon3);
                viewHolderOne.tvName3.setText(billboard.getNickname());
                viewHolderOne.tvPosition3.setText("NO3");
                showVip(viewHolderOne.ivVip3, billboard);

                viewHolderOne.svSex3.setAgeAndSex(billboard.getAge(),billboard.getSex());
                if (type == 1) viewHolderOne.tvContribution3.setText("贡献值 " + billboard.getSummy());
                else viewHolderOne.tvContribution3.setText("魅力值 " + billboard.getSummy());
            }
        } else {
            viewHolderTwo = (ViewHolderTwo) holder;
            // For position p the index is topPosition + p - 1: with three top entries, position 1
            // reads billboards.get(3), the fourth entry.
            Billboard billboard = billboards.get(topPosition + position - 1);//排行榜前三不显示在底部，这里要跳过
            Glide.with(context).load("http://app.example/" + billboard.getAvatar()).into(viewHolderTwo.sivIcon);
            viewHolderTwo.tvName.setText(billboard.getNickname());
            // The position background ends up visible, because it is shown again a few lines
            // below.
            viewHolderTwo.ivPositionBg.setVisibility(View.GONE);
            viewHolderTwo.tvContribution.setTextColor(ContextCompat.getColor(context, R.color.text_black_shallow));
            viewHolderTwo.ivPositionBg.setVisibility(View.VISIBLE);
            // Resource 0 removes any background from the position text.
            viewHolderTwo.tvPosition.setBackgroundResource(0);
            // Position 1 reads 4, the rank that follows the three header slots.
            viewHolderTwo.tvPosition.setText(String.valueOf(position + 3));
            viewHolderTwo.svSex.setAgeAndSex(billboard.getAge(),billboard.getSex());
            if (type == 1) viewHolderTwo.tvContribution.setText("贡献值 " + billboard.getSummy());
            else viewHolderTwo.tvContribution.setText("魅力值 " + billboard.getSummy());
            showVip(viewHolderTwo.ivVip, billboard);
        }
    }

    /**
     * Visibility is set in both branches because holders are reused, and a badge shown for one
     * entry would otherwise stay visible on a later non-VIP row.
     */
    private static void showVip(ImageView badge, Billboard billboard) {
        if (billboard.getIs_vip() == 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            // The icon resource comes from VipGradeHelper, which takes the entry's level and its
            // is_vip value together.
            badge.setImageResource(VipGradeHelper.getVipIconRes(billboard.getLevel(), billboard.getIs_vip()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a list row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the three-slot header layout; any other type gets the single-entry row
        // layout.
        if (viewType == 0) {//点位0时设置数据源为前三，否则从第四开始
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so the layout's parameters apply.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_billboard_one, parent, false);
            return new ViewHolderOne(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_billboard_two, parent, false);
            return new ViewHolderTwo(view);
        }
    }

    /**
     * Header row holding three ranked slots; its fields are filled by the ViewHolderOne binding
     * class.
     */
    class ViewHolderOne extends RecyclerView.ViewHolder {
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
        @BindView(R.id.siv_icon2)
        ShapeImageView sivIcon2;
        @BindView(R.id.tv_position2)
        TextView tvPosition2;
        @BindView(R.id.tv_name2)
        TextView tvName2;
        @BindView(R.id.sv_sex2)
        SexAgeView svSex2;
        @BindView(R.id.iv_vip2)
        ImageView ivVip2;
        @BindView(R.id.tv_contribution2)
        TextView tvContribution2;
        @BindView(R.id.siv_icon3)
        ShapeImageView sivIcon3;
        @BindView(R.id.tv_position3)
        TextView tvPosition3;
        @BindView(R.id.tv_name3)
        TextView tvName3;
        @BindView(R.id.sv_sex3)
        SexAgeView svSex3;
        @BindView(R.id.iv_vip3)
        ImageView ivVip3;
        @BindView(R.id.tv_contribution3)
        TextView tvContribution3;
        @BindView(R.id.no2)
        LinearLayout no2;
        @BindView(R.id.no3)
        LinearLayout no3;

        ViewHolderOne(View view) {
            super(view);
            // ButterKnife.bind finds the binding class from this class's name plus _ViewBinding
            // and fills the fields, failing if any id is missing from the layout.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Plain row showing one ranked entry below the header.
     */
    class ViewHolderTwo extends RecyclerView.ViewHolder {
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

        ViewHolderTwo(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
