package com.gangbeng.ksbk.baseprojectlib.callback;

import java.util.List;

/**
 * Paging events of a paged list adapter (LoadManager.LoadMoreAdapter.setLoadCallback).
 * Callers override the names they use; onRetry is another name of onRefresh and onLoadSuccess of
 * onDataChanged.
 */
public abstract class LoadCallback {

    /** The list was scrolled to its end and the next page is wanted. */
    public void onLoadMore() {
    }

    /** The first page is wanted again. */
    public void onRefresh() {
        onRetry();
    }

    public void onRetry() {
    }

    /** The adapter's data changed: {@code list} is all data, {@code out} the page just added. */
    public void onDataChanged(List list, List out) {
        onLoadSuccess(list, out);
    }

    public void onLoadSuccess(List currentList, List readList) {
    }
}
