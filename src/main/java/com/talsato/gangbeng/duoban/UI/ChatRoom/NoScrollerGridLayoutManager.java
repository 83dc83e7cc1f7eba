/*
 * GridLayoutManager subclass whose constructors pass every argument straight to the parent; only
 * the vertical-scroll check changes.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;

/**
 * Grid layout manager whose canScrollVertically() override always returns false instead of the inherited result.
 */
public class NoScrollerGridLayoutManager extends GridLayoutManager {
    public NoScrollerGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollerGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public NoScrollerGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * RecyclerView consults this before handling vertical drags and flings, so none of them move
     * the grid vertically. Horizontal scrolling keeps the parent's behaviour.
     */
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
