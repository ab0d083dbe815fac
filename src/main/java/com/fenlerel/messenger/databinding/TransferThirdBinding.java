/*
 * Abstract data-binding base for a layout with two buttons, an amount input, a divider view and
 * three text views, exposed as final fields. It holds the activity and WalletViewModel variables
 * that a concrete subclass binds. The subclass constructor passes views taken from its mapped
 * array in the order of the constructor parameters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.TransferThirdActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class TransferThirdBinding extends ViewDataBinding {
    
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatEditText amountInput;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatTextView coinsText;
    @NonNull
    public final AppCompatTextView usdText;
    @NonNull
    public final AppCompatTextView totalText;
    @Bindable
    protected TransferThirdActivity activity;
    @Bindable
    protected WalletViewModel viewModel;

    /**
     * _localFieldCount is the number of observer slots the subclass registers; every view argument
     * must already be resolved from the mapped layout.
     */
    protected TransferThirdBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton confirmButton
        , AppCompatButton cancelButton
        , AppCompatEditText amountInput
        , View dividerView
        , AppCompatTextView coinsText
        , AppCompatTextView usdText
        , AppCompatTextView totalText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.amountInput = amountInput;
        this.dividerView = dividerView;
        this.coinsText = coinsText;
        this.usdText = usdText;
        this.totalText = totalText;
    }

    @Nullable
    public TransferThirdActivity getActivity() {
        return activity;
    }

    /**
     * In TransferThirdBindingImpl, setViewModel also observes the model and schedules a rebind,
     * while setActivity only stores its argument.
     */
    public abstract void setActivity(@Nullable TransferThirdActivity Activity);
    public abstract void setViewModel(@Nullable WalletViewModel ViewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }
}
