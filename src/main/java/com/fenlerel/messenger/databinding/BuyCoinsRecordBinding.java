/*
 * Declares the view references and bindable variables for a buy-coins record screen: a content
 * view, an included RefreshListBinding held as toolbar, a BuyCoinsViewModel and the
 * BuyCoinsRecordActivity. A concrete subclass implements both setters and the code that moves
 * their values into the views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.BuyCoinsRecordActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

public abstract class BuyCoinsRecordBinding extends ViewDataBinding {
    @NonNull
    public final View contentView;
    @NonNull
    public final RefreshListBinding toolbar;
    @Bindable
    protected BuyCoinsViewModel viewModel;
    @Bindable
    protected BuyCoinsRecordActivity activity;

    protected BuyCoinsRecordBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , View contentView
        , RefreshListBinding toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = contentView;
        this.toolbar = toolbar;
        // Links the included toolbar binding to this one, so its pending bindings are executed
        // together with this binding's rather than on their own schedule.
        setContainedBinding(this.toolbar);
    }
    @Nullable
    public BuyCoinsViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setViewModel(@Nullable BuyCoinsViewModel ViewModel);

    @Nullable
    public BuyCoinsRecordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable BuyCoinsRecordActivity Activity);

}
