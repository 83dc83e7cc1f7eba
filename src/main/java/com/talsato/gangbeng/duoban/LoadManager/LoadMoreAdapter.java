/*
 * Backs a paged RecyclerView list: it holds the loaded items, adds one footer row after them and
 * tracks a load state that the footer displays. Loading is a cycle shared with the owner. loadMore
 * sets Loading and calls the listener's onLoadMore; the owner then answers with appendData on
 * success, loadFailed on error or setFinished when no pages remain. setData replaces everything
 * and returns to Normal. Subclasses supply item rows through createItemViewHolder, getItemType and
 * one bind hook.
 */
package com.talsato.gangbeng.duoban.LoadManager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gangbeng.ksbk.baseprojectlib.callback.LoadCallback;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 步骤;
 * 1.继承loadMoreAdapter
 * 2.实现createItemViewHolder getItemType bindItemViewHolder
 * 3.如果需要实现加载Footer定制，继承默认的FooterViewHolder
 */
public abstract class LoadMoreAdapter<T, TH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private final Context context;
    OnItemClickListener<T> itemClickListener;
    ItemClickListener<T> onItemClickListener;
    LoadListener loadMoreListener;
    private List<T> data;
    private boolean loadMoreEnabled = true;
    /**
     * Finish survives loadFailed and appendData; only setData, refresh or retryLoad leave it.
     */
    LoadState state = LoadState.Normal;
    /**
     * page starts at 0 because footerCount is still 0 when it is read; footerCount is only stored
     * for callers and does not change the row count.
     */
    private int footerCount = 0, page = footerCount;
    /**
     * 1: the list asks for the next page when it is scrolled to its end; 0: only loadMore does.
     */
    private int loadMode = 1;

    public LoadMoreAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public LoadMoreAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public LoadMoreAdapter(Context context, RecyclerView recyclerView) {
        this(context);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Several adapters may take turns on one list; only the one shown loads.
                if (loadMode == 1 && dy > 0 && recyclerView.getAdapter() == LoadMoreAdapter.this
                        && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The footer row exists only when loading is enabled and data is not empty: 10 items give
        // 11 rows with the footer at position 10, and 0 items give 0 rows.
        return (loadMoreEnabled) ? data.size() == 0 ? 0 : data.size() + 1 : data.size();
    }

    protected FooterViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(context, parent);
    }

    /**
     * 加载成功后添加新的更新
     *
     * @param page 页码
     * @param data 新数据
     */
    public void appendData(int page, List<T> data) {
        // Results are kept only while Loading or after Failure; a page that arrives in Normal or
        // Finish is dropped.
        if (state == LoadState.Finish || state == LoadState.Normal) return;
        state = LoadState.Normal;
        this.page = page;
        int start = this.data.size();
        this.data.addAll(data);
        // A full redraw also rebinds the footer, which now shows Normal.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder normalHolder = (FooterViewHolder) holder;
            switch (state) {
                case Normal:
                    normalHolder.showNormal();
                    break;
                case Loading:
                    normalHolder.showLoading();
                    break;
                case Finish:
                    normalHolder.showFinish();
                    break;
                case Failure:
                    normalHolder.showFailure();
                    break;
            }
        } else {
            // The click listener is set again on each bind and captures this bind's position; both
            // kinds of click listener fire if set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(LoadMoreAdapter.this, holder.itemView, position, getItem(position));
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(LoadMoreAdapter.this, holder.itemView, position, getItem(position));
                    }
                }
            });
            // This cast is unchecked, so createItemViewHolder must return TH for every non-footer
            // view type.
            bindItemViewHolder((TH) holder, position, getItem(position));
        }
    }

    /**
     * 绑定数据
     *
     * @param holder   holder
     * @param position position
     * @param item     data
     */
    protected void bindItemViewHolder(TH holder, int position, T item) {
        bindItem(holder, position, item);
    }

    /*
     * Subclasses name the bind hook bindItemViewHolder, bindItem, bindViewHolder, onBindViewHolder
     * or onBindItemHolder; each falls through to the next, so the one a subclass overrides is used.
     */
    protected void bindItem(TH holder, int position, T item) {
        bindViewHolder(holder, position, item);
    }

    protected void bindViewHolder(TH holder, int position, T item) {
        onBindViewHolder(holder, position, item);
    }

    protected void onBindViewHolder(TH holder, int position, T item) {
        onBindItemHolder(holder, position, item);
    }

    protected void onBindItemHolder(TH holder, int position, T item) {
    }

    public void setItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setLoadMoreListener(LoadListener listener) {
        this.loadMoreListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    public void setLoadCallback(final LoadCallback callback) {
        setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                callback.onLoadMore();
            }

            @Override
            public void onRefresh() {
                callback.onRefresh();
            }
        });
    }

    public void setLoadMode(int loadMode) {
        this.loadMode = loadMode;
    }

    @Override
    public int getItemViewType(int position) {
        // 9981 is reserved for the footer row, so getItemType must never return it.
        return position >= data.size() ? 9981 : getItemType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 9981) {
            return createLoadingViewHolder(parent);
        } else {
            return onCreateItemHolder(parent, viewType);
        }
    }

    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * 首次设置数据源
     */
    public void setData(int page, List<T> data) {
        // Keeps the caller's list object itself and clears any Loading, Failure or Finish state.
        this.page = page;
        this.data = data;
        state = LoadState.Normal;
        notifyDataSetChanged();
    }

    public void resetData(int page, List<T> data) {
        setData(page, data);
    }

    public void addData(int page, List<T> data) {
        appendData(page, data);
    }

    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // Does not notify the list; the footer appears or disappears at the next refresh of the
        // rows.
        this.loadMoreEnabled = loadMoreEnabled;
    }

    public Context getContext() {
        return this.context;
    }

    protected abstract TH createItemViewHolder(ViewGroup parent, int viewType);

    protected int getItemType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void loadMore() {
        // Only Normal starts a load, so repeated scroll callbacks while a page is pending, or
        // after Finish, do nothing; without a listener the state stays Normal.
        if (state == LoadState.Normal) {
            if (loadMoreListener != null) {
                state = LoadState.Loading;
                loadMoreListener.onLoadMore();
                // Redraws only the footer row so that it shows the loading state.
                notifyItemChanged(getItemCount() - 1);
            }
        }
    }

    enum LoadState {
        Normal(0), Loading(1), Finish(2), Failure(3);

        int code;

        LoadState(int code) {
            this.code = code;
        }
    }

    public void loadFailed() {
        // A finished list keeps its finished footer even if a late request fails.
        if (state != LoadState.Finish) {
            state = LoadState.Failure;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    public void setFinished() {
        state = LoadState.Finish;
        notifyItemChanged(getItemCount() - 1);
    }

    public void setNoMore() {
        setFinished();
    }

    /**
     * Reloads from the first page: the listener's onRefresh asks for getStartPage().
     */
    public void refresh() {
        if (loadMoreListener != null) {
            // Unlike retryLoad, this does not redraw the footer; setData or appendData ends the
            // Loading state.
            state = LoadState.Loading;
            loadMoreListener.onRefresh();
        }
    }

    public void retryLoad() {
        if (loadMoreListener != null) {
            state = LoadState.Loading;
            // Any state, Finish included, becomes Loading here.
            loadMoreListener.onRetry();
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public boolean isLoading() {
        return state == LoadState.Loading;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(LoadMoreAdapter adapter, View view, int position, T item);
    }

    public int getFooterCount() {
        return this.footerCount;
    }

    public int getPage() {
        return page;
    }

    public int getNextPage() {
        return page;
    }

    public void setNextPage(int page) {
        this.page = page;
    }

    public int getStartPage() {
        // Page numbers start at 1, while page itself is 0 until setData, appendData or setNextPage
        // sets it.
        return 1;
    }

    public List<T> getData() {
        return this.data;
    }
}
