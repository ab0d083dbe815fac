/*
 * Abstract data-binding base for a layout of nine text views, each exposed as a final field, plus
 * the activity and WalletViewModel variables. A concrete subclass passes the mapped views into the
 * constructor. It also implements the two setters and decides whether assigning them triggers a
 * rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.WalletActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class WalletBinding extends ViewDataBinding {
    
    @NonNull
    public final AppCompatTextView balanceText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView addressText;
    @NonNull
    public final AppCompatTextView feeText;
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final AppCompatTextView totalText;
    @NonNull
    public final AppCompatTextView coinNameText;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView hintText;
    @Bindable
    protected WalletActivity activity;
    @Bindable
    protected WalletViewModel viewModel;

    /**
     * All nine views share one type, so argument order alone decides which view each field refers
     * to; a reordered call compiles but assigns the wrong views.
     */
    protected WalletBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatTextView balanceText
        , AppCompatTextView priceText
        , AppCompatTextView addressText
        , AppCompatTextView feeText
        , AppCompatTextView amountText
        , AppCompatTextView totalText
        , AppCompatTextView coinNameText
        , AppCompatTextView statusText
        , AppCompatTextView hintText
    ) {
        // _localFieldCount sizes the observer slots the subclass can register through the base
        // class.
        super(_bindingComponent, _root, _localFieldCount);
        this.balanceText = balanceText;
        this.priceText = priceText;
        this.addressText = addressText;
        this.feeText = feeText;
        this.amountText = amountText;
        this.totalText = totalText;
        this.coinNameText = coinNameText;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    @Nullable
    public WalletActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable WalletActivity Activity);
    public abstract void setViewModel(@Nullable WalletViewModel ViewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }
}
