// Stand-in for SwipeToLoadLayout's SwipeRefreshTrigger (com.aspsine.swipetoloadlayout), under the
// short name the app uses: a header view told when refreshing starts.
package com.aspsine.swipetoloadlayout;

public interface e {
    void onRefresh();
}
