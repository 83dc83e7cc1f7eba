/*
 * A NestedScrollView meant to host a RecyclerView that does not scroll itself. setupLayoutManager
 * turns off the list's nested scrolling so this view moves all the content. onInterceptTouchEvent
 * takes vertical drags away from child views. A scroll listener calls the LoadMoreCallback
 * whenever the visible bottom is within 900 px of the end of the content.
 */
package com.talsato.gangbeng.duoban.LoadManager;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;

public class RecyclerScrollView extends NestedScrollView {

    LoadMoreCallback loadMoreCallback;
    private int touchSlop = 0;
    private int lastTouchY;

    public RecyclerScrollView(Context context) {
        super(context);
        // Moves shorter than this stay with the child, so taps and small jitters still reach the
        // list rows.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setupScrollListener();
    }

    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setupScrollListener();
    }

    private void setupScrollListener() {
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Assumes a single child whose height is the full content height.
                int scrollViewMeasuredHeight = v.getChildAt(0).getHeight();
                // With a 1000 px view and 3000 px of content, every scroll change past scrollY
                // 1100 fires the callback. It can therefore run many times in a row, and the
                // callback must ignore calls while a load is pending.
                if (((v.getHeight() + scrollY) > (scrollViewMeasuredHeight - 900))
                        && (loadMoreCallback != null)) {
                    loadMoreCallback.onLoadMore();
                }
            }
        });
    }

    public static void setupLayoutManager(Context context, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManagerWrapper(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list report its full height inside the scroll view.
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, drags move this scroll view rather than the list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // lastTouchY is set only on ACTION_DOWN, so dy is measured from the touch-down
                // point, in screen coordinates.
                lastTouchY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) event.getRawY() - lastTouchY;
                // Only vertical distance counts; once it exceeds touchSlop, the scroll view takes
                // the gesture from its child.
                if (Math.abs(dy) > touchSlop) {
                    return true;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    public void scrollDown(int dy) {
        // A positive dy scrolls toward the end, with animation.
        smoothScrollBy(0, dy);
    }

    public void setNeedMoreRequest(LoadMoreCallback callback) {
        this.loadMoreCallback = callback;
    }

   public interface LoadMoreCallback {
        void onLoadMore();
    }
}
