/*
 * Adapter for the room grid: it inflates one row layout per item and fills it from a ChatRoom. The
 * base LoadMoreAdapter calls createItemViewHolder and bindItemViewHolder. These hand off to typed
 * helpers that build the ButterKnife-bound ViewHolder and cast each item to ChatRoom.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

/**
 * className:TribalFrgAdapter
 */

public class TribalFrgAdapter extends LoadMoreAdapter {
    public TribalFrgAdapter(Context context) {
        super(context);
    }

    protected ViewHolder createHolder(ViewGroup parent, int type) {
        View v= LayoutInflater.from(getContext()).inflate(R.layout.frg_tribal_item,parent,false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // Assumes every item is a ChatRoom and every holder came from createHolder; any other type
        // throws ClassCastException.
        bindHolder((ViewHolder)holder,position, (ChatRoom) item);
    }

    protected void bindHolder(ViewHolder holder, int position, ChatRoom item) {
        holder.name.setText(item.getRoom_name());
        // Shows the count followed by the online label; a count of 12 appears as 12 with the label
        // right after it.
        holder.ol_number.setText(item.getOl_number()+"在线");
        // The thumb value is added to a fixed server prefix to form the image URL, which Glide
        // loads into the row.
        Glide.with(getContext()).load("http://app-server.example/"+item.getThumb()).into(holder.thumb);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    /**
     * The fields are package-visible so that the binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ol_number)
        TextView ol_number;
        @BindView(R.id.thumb)
        ImageView thumb;
        @BindView(R.id.name)
        TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
