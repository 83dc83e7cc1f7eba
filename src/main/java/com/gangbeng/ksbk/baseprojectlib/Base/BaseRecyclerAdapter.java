/*
 * Turns a list of items into RecyclerView rows. Each bind looks up the item by position, sets a
 * click handler on the row's view, then passes holder, position and item down the chain of bind
 * hooks to the subclass. A null list counts as empty in getItemCount.
 */
package com.gangbeng.ksbk.baseprojectlib.Base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. A subclass makes its holders in onCreateViewHolder (or
 * onCreateItemHolder) and fills them in one of the bind hooks; the hooks are other names of one
 * hook, each delegating to the next: bindItem, onBindItem, onBindData, bindData.
 * setData does not notify; callers call notifyDataSetChanged.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private final Context context;
    private List<T> data;
    private ItemClickListener<T> itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        // Starts from an empty ArrayList, so there are 0 rows until data is set.
        this(context, new ArrayList<T>());
    }

    public BaseRecyclerAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    public void setData(List<T> data) {
        // Stores the caller's list itself, so later changes to that list show up after the next
        // notify.
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so RecyclerView asks for no holders or bindings.
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemHolder(parent, viewType);
    }

    protected RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Reached only when a subclass overrides neither creation method.
        throw new UnsupportedOperationException("override onCreateViewHolder or onCreateItemHolder");
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The click handler keeps this position and item, so a click reports the values from this
        // holder's last binding, even if the list has changed since.
        final T item = getItem(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so one set after binding still gets clicks;
                // with none set, a click does nothing.
                if (itemClickListener != null)
                    itemClickListener.onItemClick(BaseRecyclerAdapter.this, view, position, item);
            }
        });
        bindItem((VH) holder, position, item);
    }

    protected void bindItem(VH holder, int position, T item) {
        onBindItem(holder, position, item);
    }

    protected void onBindItem(VH holder, int position, T item) {
        onBindData(holder, position, item);
    }

    protected void onBindData(VH holder, int position, T item) {
        bindData(holder, position, item);
    }

    /**
     * The end of the hook chain is empty, so a subclass that overrides no hook shows unbound
     * views.
     */
    protected void bindData(VH holder, int position, T item) {
    }
}
