/*
 * Binds each Sort to a category tile. Each tile gets a rounded rectangle background in the sort's
 * color, or light grey when the color is null. It also shows the category title and a thumbnail
 * that Glide loads after StringUtils.addHttpPrefix has prepared the address.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import java.util.List;

public class NewMainSortAdapter extends BaseRecyclerAdapter<Sort, NewMainSortAdapter.ViewHolder> {
    Context context;
    List<Sort> sorts;

    public NewMainSortAdapter(Context context, List<Sort> sorts) {
        super(context, sorts);
        this.context = context;
        this.sorts = sorts;
    }

    @Override
    protected void onBindItem(ViewHolder holder, int i, Sort sort) {
        // A new drawable is made for each bind so that recycled tiles never share one background's
        // color.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(5);
        gd.setShape(GradientDrawable.RECTANGLE);
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so a
        // non-null color must be a valid color string.
        if (sort.getColor() == null)
            gd.setColor(Color.parseColor("#eeeeee"));
        else
            gd.setColor(Color.parseColor(sort.getColor()));
        holder.title.setText(sort.getCate_title());
        holder.sort.setBackground(gd);
        Glide.with(getContext())
                .load(StringUtils.addHttpPrefix(sort.getCate_thumb()))
                .into(holder.cateThumb);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_main_sort, null);
        return new ViewHolder(view);
    }

    /**
     * Its fields are filled by ButterKnife in the constructor through
     * NewMainSortAdapter$ViewHolder_ViewBinding.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cate_thumb)
        ShapeImageView cateThumb;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.sort)
        RelativeLayout sort;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
