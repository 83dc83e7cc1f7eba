/*
 * Feeds a load-more RecyclerView list of Dynamic items, each drawn by a DynamicViewController that
 * its view holder owns. The screen width is read once, when the adapter is built, and handed to
 * every new holder, so controllers can size content without querying the display. Base-class hooks
 * route holder creation to createItemViewHolder and binding to bindItem, which passes the item and
 * the context to the holder's controller.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

public class DynamicAdapter extends LoadMoreAdapter {

    DynamicItemListener listener;

    int screenWidth;

    public DynamicAdapter (Context context, RecyclerView recyclerView) {
        super (context, recyclerView);
        setLoadMode (1);
        // Width in pixels of the default display at construction time; it is set only here, so
        // later rotation does not change it.
        screenWidth = ((WindowManager) context.getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay ().getWidth ();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemHolder (ViewGroup parent, int viewType) {
        return createItemViewHolder (parent, viewType);
    }

    @Override
    protected void onBindItemHolder (RecyclerView.ViewHolder holder, int pos, Object item) {
        // The casts assume every item in the base list is a Dynamic and every holder was made by
        // createItemViewHolder.
        bindItem ((DynamicViewHolder) holder, pos, (Dynamic) item);
    }

    public void setListener (DynamicItemListener listener) {
        this.listener = listener;
    }

    protected void bindItem (DynamicViewHolder vh, final int pos, final Dynamic item) {
        vh.controller.bind (getContext (), item);
    }

    protected DynamicViewHolder createItemViewHolder (ViewGroup parent, int resId) {
        // Every row inflates the same dynamic_item layout; the view type argument is not
        // consulted.
        View view = LayoutInflater.from (getContext ()).inflate (R.layout.dynamic_item, parent, false);
        return new DynamicViewHolder (view, screenWidth);
    }

    public interface DynamicItemListener {
    }

    static class DynamicViewHolder extends RecyclerView.ViewHolder {

        DynamicViewController controller;

        public DynamicViewHolder (View itemView, int screenWidth) {
            super (itemView);
            controller = new DynamicViewController (itemView, screenWidth);
        }
    }

}
