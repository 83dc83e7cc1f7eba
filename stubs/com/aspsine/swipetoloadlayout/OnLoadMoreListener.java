// Stand-in for SwipeToLoadLayout (not served): the listener told to load more.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
