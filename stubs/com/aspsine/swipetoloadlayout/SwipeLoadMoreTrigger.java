// Stand-in for SwipeToLoadLayout (not served): a load-more footer view.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
