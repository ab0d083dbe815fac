/*
 * Abstract binding for the trade-record screen. It holds a plain refreshView, the included
 * RefreshListBinding, and two bindable variables, an IedetailViewModel and a TradRecordActivity,
 * whose setters a subclass implements. The constructor registers the included binding as
 * contained, so rebinds that it requests are run through this binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.TradRecordActivity;
import com.fenlerel.messenger.viewmodel.IedetailViewModel;

public abstract class TradRecordBinding extends ViewDataBinding {

    @NonNull
    public final View refreshView;

    @NonNull
    public final RefreshListBinding refreshLayout;

    @Bindable
    protected IedetailViewModel viewModel;

    @Bindable
    protected TradRecordActivity activity;

    /**
     * localFieldCount sizes the observed-slot table that the subclass's onFieldChange cases index
     * into.
     */
    protected TradRecordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View refreshView, RefreshListBinding refreshLayout) {
        super(bindingComponent, root, localFieldCount);
        this.refreshView = refreshView;
        this.refreshLayout = refreshLayout;
        setContainedBinding(this.refreshLayout);
    }

    @Nullable
    public IedetailViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable IedetailViewModel viewModel);

    @Nullable
    public TradRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable TradRecordActivity activity);
}
