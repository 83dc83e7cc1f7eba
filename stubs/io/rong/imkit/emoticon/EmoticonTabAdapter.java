// Stand-in for RongCloud IMKit 2.x (not served): the emoticon board. bindView adds it, holding its tabs'
// pages one under another, to the given parent; before that it is not initialized and counts as gone.
package io.rong.imkit.emoticon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class EmoticonTabAdapter {
    private static final int BOARD_HEIGHT_DP = 220;

    private final List<IEmoticonTab> tabs = new ArrayList<>();
    private LinearLayout container;

    public void addEmoticonTab(IEmoticonTab tab) {
        tabs.add(tab);
        if (container != null) {
            container.addView(tab.obtainTabPager(container.getContext()), pageParams());
        }
    }

    public void bindView(ViewGroup parent) {
        container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        for (IEmoticonTab tab : tabs) {
            container.addView(tab.obtainTabPager(parent.getContext()), pageParams());
        }
        int height = (int) (BOARD_HEIGHT_DP * parent.getResources().getDisplayMetrics().density);
        parent.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    private static LinearLayout.LayoutParams pageParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
    }

    public boolean isInitialized() {
        return container != null;
    }

    public void setVisibility(int visibility) {
        if (container != null) {
            container.setVisibility(visibility);
        }
    }

    public int getVisibility() {
        return container != null ? container.getVisibility() : View.GONE;
    }
}
