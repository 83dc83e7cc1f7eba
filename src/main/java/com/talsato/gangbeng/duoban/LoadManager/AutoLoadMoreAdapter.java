/*
 * Adds prefetching to LoadMoreAdapter. A scroll listener on the given RecyclerView asks for the
 * next page once the last visible row is within preloadThreshold rows of the end, rather than
 * waiting for the bottom. The adapter keeps the RecyclerView so it can query its layout manager on
 * each scroll.
 */
package com.talsato.gangbeng.duoban.LoadManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

public abstract class AutoLoadMoreAdapter<T, TH extends RecyclerView.ViewHolder> extends LoadMoreAdapter<T, TH> {

    private RecyclerView recyclerView;
    /**
     * Number of rows from the end at which loading starts; the item count it is compared with
     * includes the footer row.
     */
    public int preloadThreshold = 4;

    public AutoLoadMoreAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Once the list shows another adapter, the listener removes itself so this adapter
                // stops loading for a list it no longer feeds.
                if (recyclerView.getAdapter() != AutoLoadMoreAdapter.this) {
                    recyclerView.removeOnScrollListener(this);
                    return;
                }
                loadMoreIfNeeded();
            }
        });
    }

    public void loadMoreIfNeeded() {
        // Skips while a page is loading, and for layout managers that are not a
        // LinearLayoutManager (GridLayoutManager extends it, so grids qualify).
        if (isLoading() || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();
        // With 20 rows and a threshold of 4, loading starts once row 16 or later is visible.
        if (lastVisibleItem >= totalItemCount - preloadThreshold && loadMoreListener != null) {
            Log.d("loadmore", lastVisibleItem + "  " + totalItemCount);
            // Loaded after this pass: a scroll callback may run inside a layout, where loadMore
            // can't redraw the footer.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    loadMore();
                }
            });
        }
    }
}
