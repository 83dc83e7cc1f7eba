/*
 * Lays out cells from an ExtendedGridAdapter in a grid and animates a highlight that steps from
 * cell to cell, dimming every other cell in dispatchDraw. startSpin starts a main-thread message
 * loop whose ticks move highlightIndex, redraw, and ask isStopped whether to end; stopAt then
 * names a target, and the loop slows over a countdown before stopping on it. The listener hears
 * onConfirm when a spin begins and onCancel when it ends.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.GridLayout;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Lottery.ExtendedGridAdapter;
import com.talsato.gangbeng.duoban.Lottery.GridAdapter;
import com.talsato.gangbeng.duoban.UI.listener.Listener;

public class MaskGridLayout extends GridLayout {
    private GridAdapter adapter;
    private Listener animationListener;
    private Interpolator interpolator;
    /**
     * -1 means no cell is highlighted, and dispatchDraw then dims nothing.
     */
    private int highlightIndex = -1;
    private int minDuration = 100;
    private int maxDuration = 500;
    private int currentDuration = minDuration;
    private Handler handler;
    /**
     * Length of the slowdown countdown; setAdapter replaces it with the adapter's gift count.
     */
    private int totalSteps = 3;
    private int targetIndex = -1;
    private boolean spinning = false;
    private boolean running = false;
    private int remainingSteps = -1;

    public MaskGridLayout(Context context) {
        super(context);
    }

    public MaskGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void refreshChildren() {
        removeAllViews();
        for (int i = 0; i < adapter.getCellCount(); i++) {
            View v = adapter.createView(i, this);
            addView(v);
        }
    }

    /**
     * While spinning, keeps the countdown at -1 and speed at minDuration. After stopAt, the first
     * arrival at the target starts a countdown of totalSteps, each later cell away from it uses
     * one step and lengthens the delay, and the next arrival at the target returns true. A
     * countdown that hits 0 first keeps stepping at the last delay until the target.
     */
    private boolean isStopped(int index) {
        if (adapter != null) {
            index = adapter.toGridPosition(index);
        }

        if (spinning) {
            remainingSteps = -1;
            currentDuration = minDuration;
        } else {
            if (targetIndex < 0) {
                return true;
            } else if (index == targetIndex && remainingSteps < 0) {
                remainingSteps = totalSteps;
            } else if (index != targetIndex) {
                if (remainingSteps > 0) {
                    remainingSteps--;
                    if (interpolator != null) {
                        // Example with totalSteps 8, min 100, max 500 and a linear interpolator:
                        // after decrementing to 4, 1 - 4/8 = 0.5, so the delay becomes 0.5 * 400 +
                        // 100 = 300 ms; at 0 it reaches 500 ms.
                        int duration = (int) (interpolator.getInterpolation((float) (1 - (remainingSteps * 1.0 / totalSteps))) * (maxDuration - minDuration) + minDuration);
                        currentDuration = duration;
                    }
                }
            } else
                return true;
        }
        return false;
    }

    protected int getItemIndex(int current) {
        if (adapter != null) {
            return adapter.toDataIndex(current);
        }

        return -1;
    }

    public void startSpin() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    // The highlight moves to whatever the adapter's toDataIndex returns for the
                    // current index, or -1 without an adapter.
                    highlightIndex = getItemIndex(highlightIndex);
                    postInvalidate();
                    if (isStopped(highlightIndex)) {
                        if (animationListener != null) {
                            animationListener.onCancel();
                        }

                        running = false;
                    } else {
                        handler.sendEmptyMessageDelayed(1, currentDuration);
                    }
                    return true;
                }
            });
        }
        // A spin already in progress, including one slowing down after stopAt, ignores this call.
        if (!spinning && !running) {
            running = true;
            spinning = true;
            if (animationListener != null)
                animationListener.onConfirm();
            handler.sendEmptyMessageDelayed(1, currentDuration);
        }
    }

    public void stopAt(int index) {
        // Ignored unless a spin is in progress, so the target cannot change during the slowdown.
        if (spinning) {
            spinning = false;
            targetIndex = index;
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running && handler != null && !handler.hasMessages(1)) {
            handler.sendEmptyMessageDelayed(1, currentDuration);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (handler != null) {
            handler.removeMessages(1);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlightIndex >= 0 && highlightIndex < getChildCount()) {
            View child = getChildAt(highlightIndex);
            canvas.save();
            // Clipping with DIFFERENCE excludes the highlighted cell, so the translucent color
            // covers only the other cells.
            canvas.clipRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), Region.Op.DIFFERENCE);
            canvas.drawColor(getResources().getColor(R.color.transparent_black));
            canvas.restore();
        }
    }

    public void setAdapter(final ExtendedGridAdapter adapter) {
        this.adapter = adapter;
        setRowCount(adapter.getRows());
        setColumnCount(adapter.getColumns());
        totalSteps = adapter.getGiftCount();
        refreshChildren();
    }

    public void setAnimationListener(Listener animationListener) {
        this.animationListener = animationListener;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }
}
