package com.talsato.gangbeng.duoban.Utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of items across screens and shows it in whichever RecyclerView is attached; new
 * items go to the end and the list follows them.
 */
public abstract class RecyclerListHelper<T> {
    private final Context context;
    private final List<T> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;

    public RecyclerListHelper(Context context) {
        this.context = context;
    }

    /**
     * The adapter over getItems(); context is the screen it is shown in.
     */
    protected abstract RecyclerView.Adapter createAdapter(Context context);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void attach(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManagerWrapper(activity));
        }
        adapter = createAdapter(activity);
        recyclerView.setAdapter(adapter);
        scrollToLast();
    }

    public void append(T item) {
        items.add(item);
        if (adapter != null) {
            adapter.notifyItemInserted(items.size() - 1);
            scrollToLast();
        }
    }

    private void scrollToLast() {
        if (recyclerView != null && !items.isEmpty()) {
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }
}
