/*
 * Shows a horizontal row of categories, opening the product list of a tapped category. The adapter
 * is made once with an empty list, while bind sets its data and then attaches a new layout
 * manager, the adapter and a click listener each time.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.talsato.gangbeng.duoban.MainModel.NewMainSortAdapter;
import com.talsato.gangbeng.duoban.MainModel.ProductListActivity;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import java.util.ArrayList;

public class SortViewHolder extends ModularityViewHolder<SortModul> {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    NewMainSortAdapter adapter;

    public SortViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.item_modul_sort);
        ButterKnife.bind(this, itemView);
        adapter = new NewMainSortAdapter(context, new ArrayList<Sort>());
    }

    @Override
    public void bind(SortModul item) {
        // Data goes in before the adapter is attached below, so the recycler lays out this item's
        // categories.
        adapter.setData(item.getSorts());
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context, LinearLayoutManager.HORIZONTAL, false));
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener<Sort>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View item, int pos, Sort obj) {
                // Null entries are ignored; others open the list by category id and title.
                if (obj != null)
                    ProductListActivity.start(context, obj.getCate_id(), obj.getCate_title());
            }
        });
    }
}
