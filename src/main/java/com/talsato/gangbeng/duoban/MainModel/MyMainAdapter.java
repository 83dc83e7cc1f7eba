/*
 * Shows Product rows in a RecyclerView through the LoadMoreAdapter base. The constructor passes
 * that base the context, the list, the RecyclerView it works with and a fixed false flag. The base
 * calls createContentViewHolder to inflate main_product_item and bindItem to fill price, nickname,
 * introduction, city, three remote images and the sex/age badge. Tapping a row opens
 * ProductDetailActivity for that product's id. The context comes from the base through
 * getContext2.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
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
import com.talsato.gangbeng.duoban.Base.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.Detail.ProductDetailActivity;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.Product;

import java.util.List;

public class MyMainAdapter extends LoadMoreAdapter<Product> {
    public MyMainAdapter(Context context, List<Product> list, RecyclerView autoLoadRecycler) {
        super(context, list, autoLoadRecycler, false);
    }
    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated without being attached, so the RecyclerView adds each one itself and
        // applies its own layout params.
        View view= LayoutInflater.from(getContext2()).inflate(R.layout.main_product_item,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder1, int position, Product item) {
        ViewHolder holder=(ViewHolder)holder1;
        // The row data is read with getItem(position) rather than from the item parameter, and
        // this final reference is what the click listener captures.
        final Product product=getItem(position);
        holder.price.setText("¥"+ AppUtils.formatFloat(product.getPrice())+"/"+product.getDanwei());
        holder.name.setText(product.getNickname());
        holder.introduce.setText(product.getInfo());
        // The city is shown as given, without the null-text check or the order count that
        // MainQuickAdpater adds.
        holder.location.setText(product.getCity());
        Glide.with(getContext2()).load("http://media.example/"+product.getAvatar()).into(holder.headIcon);
        Glide.with(getContext2()).load("http://media.example/"+product.getLevel()).into(holder.grade);
        Glide.with(getContext2()).load("http://media.example/"+product.getTag_img()).into(holder.skill);
        // A new listener is set on every bind, so a recycled row opens the product now bound to
        // it.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailActivity.start(getContext2(),product.getId());
            }
        });
        holder.sexAge.setAgeAndSex(product.getAge(),product.getSex());
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.sex_age)
        SexAgeView sexAge;
        @BindView(R.id.skill)
        ImageView skill;
        @BindView(R.id.grade)
        ImageView grade;
        @BindView(R.id.layout_center)
        LinearLayout layoutCenter;
        @BindView(R.id.introduce)
        TextView introduce;
        @BindView(R.id.location)
        TextView location;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife fills the nine annotated fields from the row view when the holder is
            // built.
            ButterKnife.bind(this,view);
        }
    }
}
