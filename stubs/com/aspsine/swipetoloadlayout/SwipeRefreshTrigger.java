// Stand-in for SwipeToLoadLayout (not served): a refresh header view.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
