/*
 * Abstract binding for the transfer-record screen. It holds a plain refreshView and the included
 * RefreshListBinding, plus a WalletViewModel and a TransferRecordActivity variable whose setters a
 * subclass implements. The constructor registers the included binding as contained, so rebinds
 * that it requests are run through this binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.TransferRecordActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class TransferRecordBinding extends ViewDataBinding {

    @NonNull
    public final View refreshView;

    @NonNull
    public final RefreshListBinding refreshLayout;

    @Bindable
    protected WalletViewModel viewModel;

    @Bindable
    protected TransferRecordActivity activity;

    /**
     * localFieldCount sizes the observed-slot table that the subclass's onFieldChange indexes
     * into.
     */
    protected TransferRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View refreshView, RefreshListBinding refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.refreshView = refreshView;
        this.refreshLayout = refreshLayout;
        setContainedBinding(this.refreshLayout);
    }

    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);

    @Nullable
    public TransferRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable TransferRecordActivity activity);
}
