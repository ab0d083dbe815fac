/*
 * Abstract holder for the welfare screen's ten views, fixed at construction, and for its activity
 * and view model variables. The subclass writes hintText, coinsText and totalText from the view
 * model. The rest, including passwordInput, guideline and includeView, are exposed as final fields
 * for callers. The variables are protected and change only through the subclass's setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.WelfareActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class WelfareBindingBase extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatTextView passwordInput;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final View includeView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView labelText;
    @NonNull
    public final AppCompatTextView valueText;
    @NonNull
    public final AppCompatTextView collectText;
    /**
     * Receives the formatted title from WelfareBinding.
     */
    @NonNull
    public final AppCompatTextView hintText;
    /**
     * Receives the first item of the view model's list.
     */
    @NonNull
    public final AppCompatTextView coinsText;
    /**
     * Handed, together with the second list item, to WalletViewModel.bindMpStatus.
     */
    @NonNull
    public final AppCompatTextView totalText;
    // variables
    @Bindable
    protected WelfareActivity activity;
    @Bindable
    protected WalletViewModel viewModel;

    /**
     * The views arrive already cast from the subclass's slot array in this parameter order.
     * localFieldCount sizes the observable slots.
     */
    protected WelfareBindingBase(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , AppCompatTextView passwordInput
        , Guideline guideline
        , View includeView
        , AppCompatTextView titleText
        , AppCompatTextView labelText
        , AppCompatTextView valueText
        , AppCompatTextView collectText
        , AppCompatTextView hintText
        , AppCompatTextView coinsText
        , AppCompatTextView totalText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.passwordInput = passwordInput;
        this.guideline = guideline;
        this.includeView = includeView;
        this.titleText = titleText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.collectText = collectText;
        this.hintText = hintText;
        this.coinsText = coinsText;
        this.totalText = totalText;
    }
    /**
     * Abstract so the subclass decides which setters mark bits and request a rebind.
     */
    public abstract void setActivity(@Nullable WelfareActivity Activity);
    public abstract void setViewModel(@Nullable WalletViewModel ViewModel);
    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }
}
