/*
 * Declares a home screen built from an included header view and an included refresh-list layout,
 * whose RefreshListBinding is exposed as includeList. It also holds HomePageActivity and
 * TimelineViewModel as bindable variables, which a subclass sets.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.HomePageActivity;
import com.fenlerel.messenger.viewmodel.TimelineViewModel;

public abstract class HomePageBinding extends ViewDataBinding {
    // includes
    @NonNull
    public final RefreshListBinding includeList;
    // views
    @NonNull
    public final View includeView;
    // variables
    @Bindable
    protected HomePageActivity homePageActivity;
    @Bindable
    protected TimelineViewModel viewModel;

    protected HomePageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includeView
        , RefreshListBinding includeList
    ) {
        super(bindingComponent, root, localFieldCount);
        this.includeView = includeView;
        this.includeList = includeList;
        // Links the included binding to this one as its container, right after it is stored.
        setContainedBinding(this.includeList);
    }
    public abstract void setActivity(@Nullable HomePageActivity activity);
    @Nullable
    public TimelineViewModel getViewModel() {
        return viewModel;
    }
    /**
     * The subclass decides whether a new timeline view model is observed.
     */
    public abstract void setViewModel(@Nullable TimelineViewModel viewModel);

    // includeList under the name HomePageActivity uses
    public RefreshListBinding getRefreshList() {
        // Returns the same object as includeList.
        return includeList;
    }
}
