/*
 * Feeds a RecyclerView from a list of HotRecommend entries, each shown as a square avatar, a skill
 * image and a nickname. Tapping an entry opens ProductDetailActivity for its goods id. The
 * constructor reads the screen width once, and onBindViewHolder uses that width to size every
 * avatar. The list is kept by reference, so callers change it in place and then call refresh,
 * which redraws every row.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Detail.ProductDetailActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.HotRecommend;

import java.util.List;

public class HotRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<HotRecommend> items;
    int screenWidth;
    public HotRecommendAdapter(Context context, List<HotRecommend> items) {
        this.context=context;
        this.items=items;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Read only here, so a later rotation or display change keeps the width measured at
        // construction.
        screenWidth=wm.getDefaultDisplay().getWidth();
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so items must not be null.
        return items.size();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The second parameter is the view type; this adapter has a single row layout and ignores
        // it.
        View view= LayoutInflater.from(context).inflate(R.layout.item_hot_recommend,parent,false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ViewHolder holder=(ViewHolder) holder1;
        final HotRecommend recommend=items.get(position);
        // Three square icons per row, sized from the screen width minus the item padding
        ViewGroup.LayoutParams layoutParams= holder.headIcon.getLayoutParams();
        int padding=holder1.itemView.getPaddingTop();
        // E.g. screenWidth 1080 and padding 20 give (1080 - 132) / 3 = 316 px for both width and
        // height; the int cast drops any fraction.
        layoutParams.width=layoutParams.height=(int)(((double)(screenWidth)-(double) padding*6.6)/3);
        holder.headIcon.setLayoutParams(layoutParams);
        // Stored paths are relative and are appended to the media host; Glide loads them
        // asynchronously into the recycled image views.
        Glide.with(context).load("http://media.example/"+recommend.getAvatar()).into(holder.headIcon);
        holder.name.setText(recommend.getNickname());
        Glide.with(context).load("http://media.example/"+recommend.getTitle()).into(holder.skillName);
        // A fresh listener is set on every bind, so a recycled row opens the goods id of the entry
        // now bound to it, captured through the final recommend.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductDetailActivity.start(context,recommend.getGoods_id());
            }
        });

    }
    static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.skill_name)
        ImageView skillName;
        @BindView(R.id.name)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the generated
            // ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
