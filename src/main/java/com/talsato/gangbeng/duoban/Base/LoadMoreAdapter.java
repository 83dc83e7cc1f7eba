/*
 * Wraps a list so that a RecyclerView shows every item followed by one footer row, and asks for
 * more data as scrolling nears the end. A scroll listener calls checkLoadMore, which sets
 * loadState to 1 and calls the Callback's onDone. The caller then answers with addItems, which
 * returns the adapter to idle, or with setNoMore, which sets state 2 for good. onBindViewHolder
 * turns loadState into the footer's text, and subclasses supply the content rows through
 * createContentViewHolder and bindItem.
 */
package com.talsato.gangbeng.duoban.Base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.UI.retry.Callback;

import java.util.List;

public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter {
    private Context context;
    /**
     * A load starts once the last visible position exceeds the row count minus this value; with 20
     * items (21 rows) and a threshold of 4, that is position 18 or later.
     */
    public int threshold = 4;
    private List<T> items;
    private RecyclerView recyclerView;
    Callback loadMoreListener;
    int loadState = 0;//1 正在加载 0 更多  2 全部加载完毕

    public LoadMoreAdapter(Context context, List<T> items, RecyclerView recyclerView) {
        this(context, items, recyclerView, true);
    }

    public LoadMoreAdapter(Context context, List<T> items, RecyclerView recyclerView, boolean canLoad) {
        this.context = context;
        this.items = items;
        this.recyclerView = recyclerView;
        // The listener is added only when loading is enabled, so with canLoad false only an
        // explicit loadMore call can start a load.
        if (canLoad)
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    LoadMoreAdapter.this.checkLoadMore();

                }
            });
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from items.size() on is the footer; 9981 marks it, so getContentViewType
        // must not return that value.
        if (position >= items.size())
            return 9981;
        return getContentViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 9981)
            return new LoadMoreViewHolder(context, parent);

        return createContentViewHolder(parent, viewType);
    }

    protected abstract RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer is recognized by its holder type rather than by its position, so any
        // FootViewHolder a subclass creates is also driven by loadState.
        if (holder instanceof FootViewHolder) {
            FootViewHolder lmholder = (FootViewHolder) holder;
            switch (loadState) {
                case 0:
                    lmholder.showPullHint();
                    break;
                case 1:
                    lmholder.showLoading();
                    break;
                case 2:
                    lmholder.showNoMore();
                    break;
            }

        } else {
            T t = getItem(position);
            bindItem(holder, position, t);
        }
    }

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position, T t);

    protected int getContentViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // An empty list shows no footer at all; 10 items give 11 rows.
        return items.size() == 0 ? 0 : items.size() + 1;
    }

    public Context getContext2() {
        return context;
    }

    public void clear() {
        items.clear();
        // Nothing is notified here, so the caller must refresh the view after clearing.
        loadState = 0;
    }



    public T getItem(int pos) {
        return items.get(pos);
    }

    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void addItems(List<T> data) {
        appendItems(data);
        setIdleState();
    }

    public void appendItems(List<T> data) {
        int old = items.size();
        items.addAll(data);
        if (old == 0) {
            notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Runs on every scroll callback, and only the idle state 0 can start a load, so a load already
     * in progress or a finished list ignores scrolling.
     */
    public void checkLoadMore() {
        if (loadState == 0)
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only LinearLayoutManager, including its subclasses, is checked; any other layout
                // manager never triggers a load from scrolling.
                if (manager.findLastVisibleItemPosition() > manager.getItemCount() - threshold) {
                    if (loadMoreListener != null) {
                        // The state is set before onDone, so further scroll events during the load
                        // fall through the loadState check.
                        loadState = 1;
                        // Redrawn after this pass: a scroll callback may run inside a layout.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(getItemCount() - 1);
                            }
                        });
                        // The listener is called synchronously on the scrolling thread and should
                        // finish by calling addItems, setIdleState or setNoMore.
                        loadMoreListener.onDone();
                    }

                }
            }
    }

    /**
     * Starts a load without the scroll-position check, under the same idle-state rule.
     */
    public void loadMore() {
        if (loadState != 0) return;

        if (loadMoreListener != null) {
            loadState = 1;
            loadMoreListener.onDone();
        }
    }

    public void setIdleState() {
        // State 2 is final here; only clear resets it to 0.
        if(loadState!=2)
        {
            loadState = 0;
            // With a non-empty list, getItemCount() - 1 is the footer's position.
            notifyItemChanged(getItemCount() - 1);
        }

    }

    public void setNoMore() {
        loadState = 2;
        notifyItemChanged(getItemCount() - 1);
        notifyDataSetChanged();
    }

    public void refreshFooter() {
        setIdleState();
    }
}
