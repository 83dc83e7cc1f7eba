/*
 * Grid adapter for a post's images, each cell loaded with Glide from the media host. A tap on a
 * cell opens the item when the viewer is the author or the paid flag is set. Otherwise it passes
 * the position and post to the listener, which must be set before a locked cell is tapped. Opening
 * starts PlayActivity with the post's video path when type is 1, and ImageActivity with the whole
 * URL list otherwise.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的图片显示
 */

public class ImgAdapter extends RecyclerView.Adapter {
    private List<String> imageUrls;
    private Context context;

    private boolean paid = false;//默认需要付费
    private Dynamic dynamic;

    ImageClickListener listener;

    /*构造方法*/
    public ImgAdapter(List<String> imgs, Context context, Dynamic entity) {
        this.dynamic = entity;
        this.imageUrls = imgs;
        this.context = context;
    }

    /*viewholder*/
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.play_iv)
        ImageView play_iv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Picks what openItem() starts: 1 opens the video player, any other value the image viewer.
     */
    private int type;
    private String videoUrl;

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    /**
     * Reads the video path from the post on each call, and starts the player only when that path
     * is not null.
     */
    private void openItem() {
        videoUrl = dynamic.getVedio_url();
        if (type == 1) {//视频item
            if (videoUrl != null)
                context.startActivity(new Intent(context, PlayActivity.class)
                        .putExtra("path", videoUrl));
        } else {
            Intent intent = new Intent(context, ImageActivity.class);
            // The cast needs imageUrls to be an ArrayList; any other List type throws
            // ClassCastException.
            intent.putStringArrayListExtra("list", (ArrayList) imageUrls);
            context.startActivity(intent);
        }

    }

    public ViewHolder createHolder(ViewGroup parent, int position) {
        // Inflated without a parent, so layout params set on the cell's root in XML are not
        // applied.
        View view = View.inflate(context, R.layout.simple_img_1, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindHolder(ViewHolder holder, final int position) {
        //字符串下载图片
        Glide.with(context).load("http://media.example/" + imageUrls.get(position)).into(holder.img);
        // Replaces the previous listener on a reused cell, so each tap uses this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dynamic.getMember_id().equals(AppUtils.getUserId(context))) {//自己发的动态,进行跳转
                    openItem();
                } else if (paid) {//已支付就进行跳转
                    openItem();
                } else {
                    // Passes the tapped index and the post to the listener, which decides how to
                    // ask for payment.
                    listener.onImageClick(position, dynamic);//进行收费处理
                }


                Logger.log("main", "点击了某张图片");
            }
        });
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /*内部方法*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    /*更新 是否支付*/
    public void setPaid(boolean paid) {
        // The flag is read at tap time, so the next tap uses the new value even if the cells are
        // not rebound.
        this.paid = paid;
    }
}
