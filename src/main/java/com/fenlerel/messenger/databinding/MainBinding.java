/*
 * Base type for the main screen's binding. Its one view is a CoordinatorLayout, which
 * MainBindingImpl takes from slot 0, the layout's root. It also holds a ProfileViewModel and a
 * MainActivity that the subclass stores.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.MainActivity;
import com.fenlerel.messenger.viewmodel.ProfileViewModel;

public abstract class MainBinding extends ViewDataBinding {
    @android.databinding.Bindable
    protected ProfileViewModel mViewModel;
    @android.databinding.Bindable
    protected MainActivity mActivity;
    /**
     * Also the binding's root view; MainBindingImpl clears its tag and marks it as the root.
     */
    @NonNull
    public final android.support.design.widget.CoordinatorLayout coordinator;

    protected MainBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.design.widget.CoordinatorLayout coordinator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
    }
    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);
    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setActivity(@Nullable MainActivity activity);

}
