// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout.SwipeToLoadLayout): a layout holding
// a header (id swipe_refresh_header), the list and a footer (id swipe_load_more_footer).
// setRefreshing(true) slides the header in, tells it (SwipeTrigger, then onRefresh) and calls the
// OnRefreshListener; setLoadingMore(true) does the same with the footer and the OnLoadMoreListener.
// Setting either back to false completes and resets the trigger and hides it again. Pulling by hand
// is a device's gesture; here the screens start both through these setters.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;
    private static final long COMPLETE_DELAY = 300;

    private View headerView;
    private View targetView;
    private View footerView;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    /** How far the target is moved: down by the header (> 0) or up by the footer (< 0). */
    private int targetOffset;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int headerId = getResources().getIdentifier("swipe_refresh_header", "id", getContext().getPackageName());
        int footerId = getResources().getIdentifier("swipe_load_more_footer", "id", getContext().getPackageName());
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (headerId != 0 && child.getId() == headerId) {
                headerView = child;
            } else if (footerId != 0 && child.getId() == footerId) {
                footerView = child;
            } else if (targetView == null) {
                targetView = child;
            }
        }
        if (headerView != null) headerView.setVisibility(GONE);
        if (footerView != null) footerView.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        if (targetView != null) {
            targetView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        for (View trigger : new View[]{headerView, footerView}) {
            if (trigger != null) {
                measureChild(trigger, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        if (headerView != null) {
            int headerHeight = headerView.getMeasuredHeight();
            int headerTop = top - headerHeight + Math.max(targetOffset, 0);
            headerView.layout(left, headerTop, left + headerView.getMeasuredWidth(), headerTop + headerHeight);
        }
        if (targetView != null) {
            targetView.layout(left, top + targetOffset, left + targetView.getMeasuredWidth(),
                    top + targetOffset + targetView.getMeasuredHeight());
        }
        if (footerView != null) {
            int footerTop = bottom + Math.min(targetOffset, 0);
            footerView.layout(left, footerTop, left + footerView.getMeasuredWidth(), footerTop + footerView.getMeasuredHeight());
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshEnabled || headerView == null) return;
        if (refreshing) {
            if (status != STATUS_DEFAULT) return;
            status = STATUS_SWIPING_TO_REFRESH;
            post(() -> {
                if (status != STATUS_SWIPING_TO_REFRESH) return;
                slideIn(headerView, headerHeight());
                status = STATUS_REFRESHING;
                if (headerView instanceof e) ((e) headerView).onRefresh();
                if (refreshListener != null) refreshListener.onRefresh();
            });
        } else if (status == STATUS_REFRESHING || status == STATUS_SWIPING_TO_REFRESH) {
            finish(headerView);
        }
    }

    public void setLoadingMore(boolean loadingMore) {
        if (!loadMoreEnabled || footerView == null) return;
        if (loadingMore) {
            if (status != STATUS_DEFAULT) return;
            status = STATUS_SWIPING_TO_LOAD_MORE;
            post(() -> {
                if (status != STATUS_SWIPING_TO_LOAD_MORE) return;
                slideIn(footerView, -footerView.getMeasuredHeight());
                status = STATUS_LOADING_MORE;
                if (footerView instanceof d) ((d) footerView).onLoadMore();
                if (loadMoreListener != null) loadMoreListener.onLoadMore();
            });
        } else if (status == STATUS_LOADING_MORE || status == STATUS_SWIPING_TO_LOAD_MORE) {
            finish(footerView);
        }
    }

    private int headerHeight() {
        return headerView.getMeasuredHeight();
    }

    /** Shows a trigger view and moves the target by its size, telling the trigger as it goes. */
    private void slideIn(View trigger, int offset) {
        trigger.setVisibility(VISIBLE);
        if (trigger instanceof SwipeTrigger) {
            SwipeTrigger swipeTrigger = (SwipeTrigger) trigger;
            swipeTrigger.onPrepare();
            swipeTrigger.onMove(Math.abs(offset), false, true);
            swipeTrigger.onRelease();
        }
        targetOffset = offset;
        requestLayout();
    }

    /** Completes the trigger, then after a short delay moves the target back and resets it. */
    private void finish(View trigger) {
        boolean started = status == STATUS_REFRESHING || status == STATUS_LOADING_MORE;
        status = STATUS_DEFAULT;
        if (!started) return;
        if (trigger instanceof SwipeTrigger) {
            ((SwipeTrigger) trigger).onComplete();
        }
        postDelayed(() -> {
            if (trigger instanceof SwipeTrigger) {
                ((SwipeTrigger) trigger).onMove(0, true, true);
                ((SwipeTrigger) trigger).onReset();
            }
            if (status == STATUS_DEFAULT) {
                targetOffset = 0;
                trigger.setVisibility(GONE);
                requestLayout();
            }
        }, COMPLETE_DELAY);
    }
}
