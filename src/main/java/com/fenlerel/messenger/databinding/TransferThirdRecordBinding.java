/*
 * Abstract data-binding base for a layout made of an id-mapped view and an included refresh-list
 * layout. It holds the activity and WalletViewModel variables whose setters a concrete subclass
 * implements. The constructor stores both views and ties the included binding to this one.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.TransferThirdRecordActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class TransferThirdRecordBinding extends ViewDataBinding {
    
    @Bindable
    protected TransferThirdRecordActivity activity;
    @NonNull
    public final View includeView;
    @Bindable
    protected WalletViewModel viewModel;
    /**
     * Binding of the included layout; its views are reached through it rather than through fields
     * here.
     */
    @NonNull
    public final RefreshListBinding includeRefreshLayout;

    protected TransferThirdRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View includeView
        , RefreshListBinding includeRefreshLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeView = includeView;
        this.includeRefreshLayout = includeRefreshLayout;
        // setContainedBinding makes the included binding route its rebind requests through this
        // binding instead of scheduling its own.
        setContainedBinding(this.includeRefreshLayout);
    }

    @Nullable
    public TransferThirdRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable TransferThirdRecordActivity Activity);
    public abstract void setViewModel(@Nullable WalletViewModel ViewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }
}
