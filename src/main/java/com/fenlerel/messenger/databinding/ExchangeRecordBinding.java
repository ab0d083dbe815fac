/*
 * Declares the exchange record screen binding: a content view, the included refresh list binding,
 * and the activity and view model fields with getters, while subclasses supply the setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ExchangeRecordActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public abstract class ExchangeRecordBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;
    @NonNull
    public final RefreshListBinding refreshLayoutBinding;
    @Bindable
    protected ExchangeRecordActivity activity;
    @Bindable
    protected ExchangeCoinViewModel viewModel;

    protected ExchangeRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View contentView, RefreshListBinding refreshLayoutBinding
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.refreshLayoutBinding = refreshLayoutBinding;
        // Marking the refresh list binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.refreshLayoutBinding);
    }

    /**
     * Returns whatever a subclass setter last stored, or null before any call.
     */
    @Nullable
    public ExchangeRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ExchangeRecordActivity Activity);
    @Nullable
    public ExchangeCoinViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setViewModel(@Nullable ExchangeCoinViewModel ViewModel);
}
