/*
 * Lays out mixed LayoutItem rows: the ViewTypeRegistry maps each item's class to a view type and
 * builds the holder, and bindData hands the item to that holder.
 */
package com.talsato.gangbeng.duoban.ModularityLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.gangbeng.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;

public class ModularityAdapter extends BaseRecyclerAdapter<LayoutItem, ModularityViewHolder> {

    ViewTypeRegistry registry;

    public ModularityAdapter(Context context, ViewTypeRegistry registry) {
        super(context);
        this.registry = registry;
    }

    @Override
    protected void bindData(ModularityViewHolder holder, int position, LayoutItem item) {
        holder.bind(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the exact runtime class: with AdvertModul registered first and SortModul second, a
        // SortModul row gets type 1.
        return registry.getTypeIndex(getItem(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return registry.createViewHolder(viewType, getContext(), parent);
    }


}
