/*
 * Shows one product category as a titled horizontal strip whose title color, product list and more
 * button follow the bound ProductModulBean. The constructor captures the layout's title colors and
 * sets up the nested list, where tapping a product opens the user detail page for its user id.
 * bind then refreshes the title, color, more action and data for each item.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.MainModel.Five.HotProductAdapter;
import com.talsato.gangbeng.duoban.MainModel.ProductListActivity;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Main.ProductModulBean;
import com.talsato.gangbeng.duoban.javaBean.Product;

public class ProductViewHolder extends ModularityViewHolder<ProductModulBean> {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.more_tv)
    TextView moreTv;
    @BindView(R.id.hori_recycler)
    RecyclerView horiRecycler;
    HotProductAdapter adapter;
    /**
     * Read once, before any bind changes the color, so later binds can restore it.
     */
    private final ColorStateList defaultTitleColors;
    public ProductViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_modul_hori);
        ButterKnife.bind(this,itemView);
        defaultTitleColors = titleTv.getTextColors();
        horiRecycler.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new HotProductAdapter(context);
        horiRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<Product>() {
                      @Override
                      public void onItemClick(RecyclerView.Adapter adapter, View item, int pos, Product obj) {

                          // Opens the user detail screen for the tapped product's user id.
                          UserDetailActivity.start(context, obj.getUser_id());
                      }
                  }
        );
    }

    @Override
    public void bind(final ProductModulBean item) {
        adapter.setData(item.getList());
        /**
         * 标题的更新设置
         */
        titleTv.setText(item.getCate_title());
        // Accepts forms such as #RRGGBB. An unparseable string throws IllegalArgumentException.
        // When the color is null or unparseable, the layout's default title color is used.
        titleTv.setTextColor(defaultTitleColors);
        // The reset above matters because holders are recycled: after an item with #FF0000, a
        // following item with no color would otherwise stay red.
        if (item.getColor() != null)
            try {
                titleTv.setTextColor(Color.parseColor(item.getColor()));
            } catch (IllegalArgumentException ignored) {
                // Keeps the default title color.
            }
        /**
         * 更多按钮的触发
         */
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is captured per bind, so the more button opens the list for the current
                // category id and title.
                ProductListActivity.start(context, item.getCate_id(), item.getCate_title());
            }
        });
        // Runs after setData so the nested strip redraws with this category's products.
        adapter.notifyDataSetChanged();
    }
}
