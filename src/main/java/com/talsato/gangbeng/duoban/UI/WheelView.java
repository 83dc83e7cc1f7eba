/*
 * Scrollable single-column picker. setItems pads the list with one empty row at each end and
 * builds a fixed-height TextView for each row. Every scroll change restarts a 100 ms timer that
 * snaps the view to the nearest row and selects it. selectedIndex counts padded rows, so the
 * listener gets the item's position plus 1, and refreshColors paints that child black and the rest
 * light gray. The view is three rows tall, so the selected row sits in the middle.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker showing three rows with the chosen one in the middle. One blank row pads each
 * end, so the index reported to the listener is the item's position plus 1.
 */
public class WheelView extends ScrollView {
    private static final int OFFSET = 1;
    /**
     * Rows visible at once: the selected row plus OFFSET rows above and below it, so 3 here.
     */
    private static final int DISPLAY_COUNT = OFFSET * 2 + 1;

    private LinearLayout itemLayout;
    private final List<String> items = new ArrayList<>();
    private int itemHeight;
    /**
     * Index into the padded items list, starting at the first real item.
     */
    private int selectedIndex = OFFSET;
    private WheelViewListener listener;

    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            // Finds the row nearest the scroll position, shifted into padded indices and clamped
            // to the real items. Example with itemHeight 40 px and three real items (five rows):
            // scrollY 85 gives round(2.125) = 2, plus 1 = 3. That is inside [1, 3], so the view
            // scrolls to (3 - 1) * 40 = 80.
            int index = Math.round((float) getScrollY() / itemHeight) + OFFSET;
            index = Math.max(OFFSET, Math.min(index, items.size() - 1 - OFFSET));
            smoothScrollTo(0, (index - OFFSET) * itemHeight);
            select(index);
        }
    };

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        itemLayout = new LinearLayout(getContext());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        addView(itemLayout);
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < OFFSET; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < OFFSET; i++) items.add("");
        itemLayout.removeAllViews();
        for (String item : items) {
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setText(item);
            itemLayout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // Layout params are null until the view has a parent, and the three-row height is applied
        // only then.
        if (getLayoutParams() != null) {
            getLayoutParams().height = itemHeight * DISPLAY_COUNT;
            setLayoutParams(getLayoutParams());
        }
        scrollTo(0, 0);
        select(OFFSET);
    }

    /**
     * position counts the items from 0, without the padding row.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + OFFSET;
        // Posted so the scroll runs after layout. No listener call follows, because the settle
        // that the scroll triggers finds the index already selected.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, position * itemHeight);
            }
        });
        refreshColors();
    }

    public void setOnWheelViewListener(WheelViewListener listener) {
        this.listener = listener;
    }

    private void select(int index) {
        // The snap scroll triggers settle again with the same index, and this check keeps the
        // listener from hearing about it twice.
        boolean changed = index != selectedIndex;
        selectedIndex = index;
        refreshColors();
        if (changed && listener != null && index < items.size()) {
            listener.onSelected(index, items.get(index));
        }
    }

    private void refreshColors() {
        for (int i = 0; i < itemLayout.getChildCount(); i++) {
            ((TextView) itemLayout.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Cancelling before reposting means settle runs only after scrolling has paused for 100
        // ms.
        removeCallbacks(settle);
        postDelayed(settle, 100);
    }

    public static class WheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }
}
