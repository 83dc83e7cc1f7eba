package com.gangbeng.ksbk.baseprojectlib.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Click on one item of a list adapter.
 */
public interface ItemClickListener<T> {

    void onItemClick(RecyclerView.Adapter adapter, View view, int position, T item);
}
