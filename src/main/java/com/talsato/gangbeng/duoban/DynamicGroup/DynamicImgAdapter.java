/*
 * Shows a list of in-memory bitmaps in a RecyclerView, one ImageView per item. The RecyclerView
 * callbacks at the end delegate to createImageHolder and bindViewHolder, which inflate
 * simple_imageview and set the bitmap for the given position.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicImgAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, so the adapter shows nothing until setBitmaps is called.
     */
    private List<Bitmap> bitmaps;
    private Context context;

    public DynamicImgAdapter(Context context) {
        this.context = context;
        bitmaps = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public ViewHolder createImageHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout params of the XML root are not applied against
        // the RecyclerView.
        View v = View.inflate(context, R.layout.simple_imageview, null);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        holder.iv.setImageBitmap(bitmaps.get(position));
    }

    /**
     * Stores the caller's list itself and does not notify observers, so the caller has to trigger
     * a notify for the RecyclerView to redraw. A null list would make getItemCount throw.
     */
    public void setBitmaps(List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }
}
