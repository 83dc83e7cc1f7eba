/*
 * RecyclerView adapter for Product rows built from the product_item layout. The overrides forward
 * to the public createProductHolder and bindHolder, so row creation and binding can be changed
 * through those two methods. getItemCount treats a missing list as empty.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.Product;

import java.util.List;

public class MainProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private List<Product> items;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no holder is created or bound.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createProductHolder is the only place this adapter creates
        // holders.
        bindHolder((ViewHolder)holder,position);
    }
    public void bindHolder(final ViewHolder holder, int position){

    }

    public ViewHolder createProductHolder(ViewGroup parent, int viewType){
        // Uses the parent's context and attachToRoot false, so the RecyclerView attaches the row
        // itself and the parent's layout params still apply.
        final View itemView= LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item,parent,false);
        return new ViewHolder(itemView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.name)
        TextView name_tv;
        @BindView(R.id.skill)
        TextView skill_tv;
        @BindView(R.id.introduce)
        TextView introduce_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife assigns the four annotated fields from itemView when the holder is
            // built.
            ButterKnife.bind(this,itemView);
        }
    }
}
