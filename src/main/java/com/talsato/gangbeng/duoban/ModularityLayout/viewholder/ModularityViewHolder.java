/*
 * Base for holders that inflate a given layout into itemView and receive one LayoutItem type
 * through bind.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.ModularityLayout.LayoutItem;

/**
 * viewHolder 基类 ，实现了 标准viewholder 的操作方式
 * @param <T> 以hoder 形式展示的数据
 */
public abstract class ModularityViewHolder<T extends LayoutItem> extends RecyclerView.ViewHolder {

    protected Context context;
    public ModularityViewHolder (Context context, ViewGroup parent, int layoutId){
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the view itself.
        super(LayoutInflater.from(context).inflate(layoutId, parent , false));
        this.context = context;
    }

    /**
     * 绑定数据
     */
    public abstract void bind(T item);
}
