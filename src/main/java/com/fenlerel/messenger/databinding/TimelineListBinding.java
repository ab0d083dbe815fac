/*
 * Holds the timeline list screen's views: a swipe-to-load container around a RecyclerView, a
 * refresh header, a load-more footer, an include view and a nested StickerPanelBinding used for
 * comments. It also holds a bindable TimelineViewModel set by a subclass. The constructor links
 * the nested binding to this one, so its pending work can run as part of this binding's passes.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class TimelineListBinding extends ViewDataBinding {

    @NonNull
    public final View includeView;
    /**
     * A nested binding rather than a plain view; the subclass pushes the view model into it during
     * executeBindings.
     */
    @NonNull
    public final StickerPanelBinding commentBinding;
    @NonNull
    public final View loadMoreFooter;
    @NonNull
    public final View refreshHeader;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeToLoadLayout swipeToLoadLayout;
    @Bindable
    protected TimelineViewModel viewModel;

    /**
     * localFieldCount is how many observed slots the subclass uses; TimelineListBindingImpl passes
     * 2.
     */
    protected TimelineListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  View includeView, StickerPanelBinding commentBinding,
                                  View loadMoreFooter, View refreshHeader, RecyclerView recyclerView,
                                  SwipeToLoadLayout swipeToLoadLayout) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.commentBinding = commentBinding;
        // Called right after the field is assigned, because it passes the field itself.
        setContainedBinding(this.commentBinding);
        this.loadMoreFooter = loadMoreFooter;
        this.refreshHeader = refreshHeader;
        this.recyclerView = recyclerView;
        this.swipeToLoadLayout = swipeToLoadLayout;
    }


    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The subclass observes the model, so later changes to it mark this binding dirty.
     */
    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);
}
