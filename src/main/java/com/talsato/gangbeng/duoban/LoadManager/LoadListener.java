package com.talsato.gangbeng.duoban.LoadManager;

/**
 * Load events of a LoadMoreAdapter. onLoadMore asks for the next page. A retry reloads from the
 * first page; users name that hook onRetry, onRefresh or onReload, so each one falls through to
 * the next when not overridden.
 */
public interface LoadListener {
    void onLoadMore();

    default void onRetry() {
        onRefresh();
    }

    default void onRefresh() {
        onReload();
    }

    default void onReload() {
    }
}
