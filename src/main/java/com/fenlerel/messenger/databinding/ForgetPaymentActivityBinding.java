/*
 * Declares the views and bindable variables for a screen tied to a PaymentPasswordViewModel and a
 * ForgetPaymentActivity. The views are two buttons, a check box, three edit texts, three text
 * views and a plain included view. Every view field is final and assigned once in the constructor,
 * from views a subclass has already cast. The view model and activity sit in mViewModel and
 * mActivity, which the getters return as they are, so both read null until a subclass stores
 * values.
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
import android.view.View;

import com.fenlerel.messenger.ui.activity.ForgetPaymentActivity;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

public abstract class ForgetPaymentActivityBinding extends ViewDataBinding {
    /**
     * Read by getViewModel. It stays null until a subclass writes it.
     */
    @Bindable
    protected PaymentPasswordViewModel mViewModel;
    @Bindable
    protected ForgetPaymentActivity mActivity;

    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final AppCompatEditText accountEditText;
    @NonNull
    public final AppCompatEditText phoneEditText;
    @NonNull
    public final AppCompatEditText codeEditText;
    /**
     * Kept as a plain View, so the included content has no binding reachable from here.
     */
    @NonNull
    public final View include;
    @NonNull
    public final AppCompatTextView titleTextView;
    @NonNull
    public final AppCompatTextView hintTextView;
    @NonNull
    public final AppCompatTextView descriptionTextView;

    /**
     * _localFieldCount sizes ViewDataBinding's observable slot table, and the ten views are stored
     * in the order given.
     */
    protected ForgetPaymentActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton cancelButton
        , AppCompatButton nextButton
        , AppCompatCheckBox agreeCheckBox
        , AppCompatEditText accountEditText
        , AppCompatEditText phoneEditText
        , AppCompatEditText codeEditText
        , View include
        , AppCompatTextView titleTextView
        , AppCompatTextView hintTextView
        , AppCompatTextView descriptionTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.agreeCheckBox = agreeCheckBox;
        this.accountEditText = accountEditText;
        this.phoneEditText = phoneEditText;
        this.codeEditText = codeEditText;
        this.include = include;
        this.titleTextView = titleTextView;
        this.hintTextView = hintTextView;
        this.descriptionTextView = descriptionTextView;
    }

    /**
     * The parameter is called viewModel but the backing field is mViewModel. An implementation has
     * to write mViewModel for getViewModel to return the value.
     */
    public abstract void setViewModel(@Nullable PaymentPasswordViewModel viewModel);
    @Nullable
    public PaymentPasswordViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public ForgetPaymentActivity getActivity() {
        return mActivity;
    }

    /**
     * Likewise, getActivity returns mActivity, so an implementation has to store the activity
     * there.
     */
    public abstract void setActivity(@Nullable ForgetPaymentActivity activity);
}
