/*
 * Holds the typed view references of the coin-purchase screen together with its two bindable
 * variables, the owning activity and the view model. A subclass resolves the views and passes them
 * to the constructor, and it implements the two setters. The getters only return whatever the
 * subclass last stored in the protected fields, so they give null until a setter has run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.BuyCoinsOnlineActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

public abstract class BuyCoinsOnlineBinding extends ViewDataBinding {
    @Bindable
    protected BuyCoinsOnlineActivity activity;
    @Bindable
    protected BuyCoinsViewModel viewModel;
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final AppCompatEditText amountInput;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView coinsList;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final AppCompatTextView priceText;
    @NonNull
    public final AppCompatTextView hintText;
    /**
     * The base constructor registers the root view and sizes its table of observed variables from
     * localFieldCount. The views are then kept as final fields, and each argument must already be
     * cast to the matching widget type.
     */
    protected BuyCoinsOnlineBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatButton submitButton
        , AppCompatCheckBox agreeCheckBox
        , AppCompatEditText amountInput
        , View divider
        , RecyclerView coinsList
        , AppCompatTextView titleText
        , AppCompatTextView subtitleText
        , AppCompatTextView priceText
        , AppCompatTextView hintText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.submitButton = submitButton;
        this.agreeCheckBox = agreeCheckBox;
        this.amountInput = amountInput;
        this.divider = divider;
        this.coinsList = coinsList;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.hintText = hintText;
    }

    @Nullable
    public BuyCoinsOnlineActivity getActivity() {
        return activity;
    }

    /**
     * Left to the subclass. getActivity reports only what that implementation stores in the
     * protected activity field, and a null argument is allowed.
     */
    public abstract void setActivity(@Nullable BuyCoinsOnlineActivity activity);

    /**
     * Like setActivity, the stored value is what getViewModel returns. A null view model is
     * accepted.
     */
    public abstract void setViewModel(@Nullable BuyCoinsViewModel viewModel);

    @Nullable
    public BuyCoinsViewModel getViewModel() {
        return viewModel;
    }

}
