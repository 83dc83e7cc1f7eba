package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows queued items in at most maxShowing holders at once. Each item stays for the delay, then
 * its holder is released and the next queued item takes it. With duplicate checking on, an item
 * that repeats one on screen is bound to that holder again as a combo and restarts its delay.
 */
public abstract class BaseDispatcher<T> {
    private final Context context;
    private final int maxShowing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<T> queue = new LinkedList<>();
    private final List<Slot> slots = new ArrayList<>();
    private ViewGroup container;
    private int delay = 3000;
    private boolean checkDuplicate = true;

    private class Slot implements Runnable {
        final BaseViewHolder holder;
        T data;

        Slot(BaseViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void run() {
            releaseHolder(holder);
        }
    }

    public BaseDispatcher(Context context, int maxShowing) {
        this.context = context;
        this.maxShowing = maxShowing;
    }

    public Context getContext() {
        return context;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setCheckDuplicate(boolean checkDuplicate) {
        this.checkDuplicate = checkDuplicate;
    }

    protected abstract BaseViewHolder createViewHolder(ViewGroup parent);

    protected boolean isDuplicate(T data1, T data2) {
        return false;
    }

    /**
     * Items are shown in container from now on; the views of an earlier container are dropped and
     * items queued meanwhile are shown.
     */
    public void attachTo(Activity activity, ViewGroup container) {
        clearHolders();
        this.container = container;
        for (int i = queue.size(); i > 0 && !queue.isEmpty(); i--) {
            show(queue.poll());
        }
    }

    public void dispatch(final T data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                show(data);
            }
        });
    }

    private void show(T data) {
        if (container == null) {
            queue.add(data);
            return;
        }
        if (checkDuplicate) {
            for (Slot slot : slots) {
                if (slot.data != null && isDuplicate(slot.data, data)) {
                    slot.data = data;
                    slot.holder.bind(data, true);
                    handler.removeCallbacks(slot);
                    handler.postDelayed(slot, delay);
                    return;
                }
            }
        }
        Slot free = null;
        for (Slot slot : slots) {
            if (slot.data == null) {
                free = slot;
                break;
            }
        }
        if (free == null && slots.size() < maxShowing) {
            free = new Slot(createViewHolder(container));
            slots.add(free);
        }
        if (free == null) {
            queue.add(data);
            return;
        }
        free.data = data;
        container.addView(free.holder.itemView);
        free.holder.bind(data, false);
        handler.postDelayed(free, delay);
    }

    /**
     * Takes the holder off the screen and shows the next queued item, if any.
     */
    public void releaseHolder(BaseViewHolder holder) {
        for (Slot slot : slots) {
            if (slot.holder == holder && slot.data != null) {
                handler.removeCallbacks(slot);
                slot.data = null;
                if (container != null) container.removeView(holder.itemView);
                if (!queue.isEmpty()) show(queue.poll());
                return;
            }
        }
    }

    /**
     * Drops the queue and every holder.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        queue.clear();
        clearHolders();
        container = null;
    }

    private void clearHolders() {
        for (Slot slot : slots) {
            handler.removeCallbacks(slot);
            if (container != null) container.removeView(slot.holder.itemView);
        }
        slots.clear();
    }
}
