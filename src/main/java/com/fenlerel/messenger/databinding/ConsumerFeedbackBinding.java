/*
 * Lets the implementing class fix its two child references at construction and store the
 * ConsumerFeedbackActivity and WalletViewModel through the abstract setters. The constructor
 * registers the nested binding with this one before returning. Only the view model can be read
 * back.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ConsumerFeedbackActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

/**
 * Base binding for the consumer-feedback screen. It holds a plain included view and a nested
 * RefreshListBinding, with WalletViewModel as the view model.
 */
public abstract class ConsumerFeedbackBinding extends ViewDataBinding {

    @Bindable
    protected ConsumerFeedbackActivity activity;
    @Bindable
    protected WalletViewModel viewModel;

    @NonNull
    public final View includedView;
    @NonNull
    public final RefreshListBinding refreshLayout;

    protected ConsumerFeedbackBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , View includedView
        , RefreshListBinding refreshLayout
    ) {
        // localFieldCount is passed on unchanged. The implementing class passes 2 so that the
        // nested binding can be observed as well as the view model.
        super(bindingComponent, root, localFieldCount);
        this.includedView = includedView;
        this.refreshLayout = refreshLayout;
        // Links the nested binding to this binding as its container. It runs after the field
        // assignment, so the binding registered is the same object callers reach through
        // refreshLayout.
        setContainedBinding(this.refreshLayout);
    }
    public abstract void setActivity(@Nullable ConsumerFeedbackActivity activity);
    public abstract void setViewModel(@Nullable WalletViewModel viewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        // Returns null until setViewModel has stored a value.
        return viewModel;
    }
}
