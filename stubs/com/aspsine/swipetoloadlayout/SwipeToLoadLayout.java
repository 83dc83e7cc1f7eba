// Stand-in for SwipeToLoadLayout (not served): a layout holding a refresh header, a target view and a
// load-more footer. Pulling the target down past the header's height refreshes, pulling it up past the
// footer's height loads more; setRefreshing/setLoadingMore do the same from code.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Offsets are applied at once with no scroll animation, so a trigger's onMove gets a single call
 * for each touch move or state change rather than the stream of animated steps the library sends
 * while it scrolls.
 */
public class SwipeToLoadLayout extends ViewGroup {
    private View headerView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    // the header or footer being pulled by a touch
    private View dragView;
    // > 0: the header is pulled into view; < 0: the footer is.
    private int offset;
    private float downY;
    private final int touchSlop;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeaderView(View view) {
        if (!(view instanceof SwipeRefreshTrigger && view instanceof SwipeTrigger)) {
            throw new IllegalArgumentException("refresh header must implement SwipeRefreshTrigger and SwipeTrigger");
        }
        if (headerView != null && headerView != view) {
            removeView(headerView);
        }
        headerView = view;
        if (view.getParent() != this) {
            addView(view);
        }
    }

    public void setLoadMoreFooterView(View view) {
        if (!(view instanceof SwipeLoadMoreTrigger && view instanceof SwipeTrigger)) {
            throw new IllegalArgumentException("load-more footer must implement SwipeLoadMoreTrigger and SwipeTrigger");
        }
        if (footerView != null && footerView != view) {
            removeView(footerView);
        }
        footerView = view;
        if (view.getParent() != this) {
            addView(view);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == this.refreshing || headerView == null || (refreshing && loadingMore)) {
            return;
        }
        SwipeTrigger trigger = (SwipeTrigger) headerView;
        this.refreshing = refreshing;
        if (refreshing) {
            if (!dragging) {
                trigger.onPrepare();
            }
            dragging = false;
            trigger.onRelease();
            moveTo(headerView.getMeasuredHeight(), trigger, false);
            ((SwipeRefreshTrigger) headerView).onRefresh();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            trigger.onComplete();
            moveTo(0, trigger, true);
            trigger.onReset();
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore == this.loadingMore || footerView == null || (loadingMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        SwipeTrigger trigger = (SwipeTrigger) footerView;
        this.loadingMore = loadingMore;
        if (loadingMore) {
            if (!dragging) {
                trigger.onPrepare();
            }
            dragging = false;
            trigger.onRelease();
            moveTo(-footerView.getMeasuredHeight(), trigger, false);
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else {
            trigger.onComplete();
            moveTo(0, trigger, true);
            trigger.onReset();
        }
    }

    private void moveTo(int newOffset, SwipeTrigger trigger, boolean complete) {
        offset = newOffset;
        trigger.onMove(offset, complete, !dragging);
        requestLayout();
    }

    private View targetView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = targetView();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        if (headerView != null) {
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
        if (footerView != null) {
            measureChild(footerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View target = targetView();
        if (target != null) {
            target.layout(0, offset, width, offset + height);
        }
        if (headerView != null) {
            headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        }
        if (footerView != null) {
            footerView.layout(0, height + offset, width, height + offset + footerView.getMeasuredHeight());
        }
    }

    private boolean startDrag(float y) {
        if (dragging || refreshing || loadingMore) {
            return dragging;
        }
        View target = targetView();
        float dy = y - downY;
        if (dy > touchSlop && headerView != null && (target == null || !target.canScrollVertically(-1))) {
            dragView = headerView;
        } else if (dy < -touchSlop && loadMoreEnabled && footerView != null && (target == null || !target.canScrollVertically(1))) {
            dragView = footerView;
        } else {
            return false;
        }
        dragging = true;
        ((SwipeTrigger) dragView).onPrepare();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    int pulled = (int) ((ev.getY() - downY) / 2);
                    moveTo(dragView == headerView ? Math.max(pulled, 0) : Math.min(pulled, 0), (SwipeTrigger) dragView, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (dragView == headerView && offset >= headerView.getMeasuredHeight()) {
            setRefreshing(true);
        } else if (dragView == footerView && -offset >= footerView.getMeasuredHeight()) {
            setLoadingMore(true);
        } else {
            SwipeTrigger trigger = (SwipeTrigger) dragView;
            dragging = false;
            moveTo(0, trigger, false);
            trigger.onReset();
        }
        dragging = false;
    }
}
