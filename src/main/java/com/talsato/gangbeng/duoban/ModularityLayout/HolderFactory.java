package com.talsato.gangbeng.duoban.ModularityLayout;

import android.content.Context;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;

/**
 * Builds the holder for one registered LayoutItem class.
 */
public interface HolderFactory {
    ModularityViewHolder create(Context context, ViewGroup parent);
}
