// Stand-in for SwipeToLoadLayout's SwipeLoadMoreTrigger (com.aspsine.swipetoloadlayout), under the
// short name the app uses: a footer view told when loading more starts.
package com.aspsine.swipetoloadlayout;

public interface d {
    void onLoadMore();
}
