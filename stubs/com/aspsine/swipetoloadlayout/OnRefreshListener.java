// Stand-in for SwipeToLoadLayout (not served): the listener told to refresh.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
