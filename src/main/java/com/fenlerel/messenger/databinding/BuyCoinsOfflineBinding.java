/*
 * Holds typed references to the views of a coin-purchase screen, plus two bindable variables: an
 * activity and a view model. A concrete subclass supplies the views through the protected
 * constructor and implements both setters. The getters only read back mActivity and mViewModel, so
 * they return whatever a setter stored there, and both are null until set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.BuyCoinsOfflineActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

/**
 * Abstract so that what each setter triggers lives in a subclass, while callers depend only on
 * these public view fields and the accessors.
 */
public abstract class BuyCoinsOfflineBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton buyButton;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final AppCompatTextView coinText;
    @NonNull
    public final AppCompatTextView bonusText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView discountText;
    @NonNull
    public final AppCompatTextView totalText;
    @NonNull
    public final AppCompatTextView noteText;
    @NonNull
    public final AppCompatTextView footerText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView helperText;
    /**
     * Read by getActivity; it stays null unless the subclass's setActivity assigns it.
     */
    @Bindable
    protected BuyCoinsOfflineActivity mActivity;
    @Bindable
    protected BuyCoinsViewModel mViewModel;

    protected BuyCoinsOfflineBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatButton buyButton
        , View divider
        , AppCompatTextView titleText
        , AppCompatTextView amountText
        , AppCompatTextView coinText
        , AppCompatTextView bonusText
        , AppCompatTextView priceText
        , AppCompatTextView discountText
        , AppCompatTextView totalText
        , AppCompatTextView noteText
        , AppCompatTextView footerText
        , AppCompatTextView labelText
        , AppCompatTextView helperText
    ) {
        // localFieldCount is handed to ViewDataBinding, which sizes its table of observed objects
        // by it.
        super(bindingComponent, root, localFieldCount);
        this.buyButton = buyButton;
        this.divider = divider;
        this.titleText = titleText;
        this.amountText = amountText;
        this.coinText = coinText;
        this.bonusText = bonusText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.totalText = totalText;
        this.noteText = noteText;
        this.footerText = footerText;
        this.labelText = labelText;
        this.helperText = helperText;
    }

    @Nullable
    public BuyCoinsOfflineActivity getActivity() {
        return mActivity;
    }

    /**
     * Nullable, so passing null clears the activity variable; getActivity simply returns
     * mActivity.
     */
    public abstract void setActivity(@Nullable BuyCoinsOfflineActivity activity);

    public abstract void setViewModel(@Nullable BuyCoinsViewModel ViewModel);
    @Nullable
    public BuyCoinsViewModel getViewModel() {
        return mViewModel;
    }
}
