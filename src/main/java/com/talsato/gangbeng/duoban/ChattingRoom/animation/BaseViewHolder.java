package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.content.Context;
import android.view.View;

/**
 * One slot of a BaseDispatcher: the view that shows one item at a time.
 */
public abstract class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * combo is true when the item repeats the one this holder is showing.
     */
    public abstract void bind(Object data, boolean combo);
}
