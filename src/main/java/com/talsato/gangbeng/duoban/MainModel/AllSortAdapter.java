/*
 * Shows one row per AllSort: its title, an icon loaded with Glide and a nested NoSlideGridView
 * whose MainSortAdapter lists the group's categories. Tapping a grid item opens
 * ProductListActivity with that category's id and title. The adapter keeps the caller's list
 * reference, so changes to that list show after a notify call.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.NoSlideGridView;
import com.talsato.gangbeng.duoban.javaBean.AllSort;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import java.util.List;

public class AllSortAdapter extends RecyclerView.Adapter<AllSortAdapter.ViewHolder> {
    List<AllSort> sorts;
    Context context;

    public AllSortAdapter(Context context,List<AllSort> sorts) {
        this.context = context;
        this.sorts = sorts;
    }

    @Override
    public int getItemCount() {
        return sorts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int typw) {
        View view = LayoutInflater.from(context).inflate(R.layout.allsort_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can capture this group. The listener's own position
        // parameter is the grid item index, not the row.
        final AllSort allSort = sorts.get(position);
        holder.title.setText(allSort.getTitle());
        Glide.with(context).load("http://pictures.example/" + allSort.getThumb()).into(holder.icon);

        holder.grid.setShowline(0);
        // Holders are reused, so each bind replaces the grid's adapter and listener with ones for
        // the current group.
        holder.grid.setAdapter(new MainSortAdapter(context,allSort.getCategory(),1));
        holder.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sort sort = allSort.getCategory().get(position);
                // Null entries in the category list are ignored on tap.
                if(sort != null){
                    ProductListActivity.start(context,sort.getCate_id(),sort.getCate_title());
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.grid)
        NoSlideGridView grid;
        @BindView(R.id.icon)
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
