/*
 * Declares the reset-payment screen's binding surface: twelve views fixed at construction, among
 * them four edit texts, a check box and a submit button. It also holds an activity and a
 * PaymentPasswordViewModel in protected fields. A subclass passes the views in by position,
 * implements the abstract setters and decides how a stored variable reaches the views. The getters
 * return what was last stored, null until a setter runs. Unlike ReportBinding and
 * ResetPasswordBinding, the two variable fields have no m prefix, so subclasses assign activity
 * and viewModel by those names.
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

import com.fenlerel.messenger.ui.activity.ResetPaymentActivity;
import com.fenlerel.messenger.viewmodel.PaymentPasswordViewModel;

public abstract class ResetPaymentBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatCheckBox agreeCheck;
    @NonNull
    public final AppCompatEditText firstEdit;
    @NonNull
    public final AppCompatEditText secondEdit;
    @NonNull
    public final AppCompatEditText thirdEdit;
    @NonNull
    public final AppCompatEditText fourthEdit;
    @NonNull
    public final View includedBar;
    @NonNull
    public final AppCompatTextView label1;
    @NonNull
    public final AppCompatTextView label2;
    @NonNull
    public final AppCompatTextView label3;
    @NonNull
    public final AppCompatTextView label4;
    @NonNull
    public final AppCompatTextView label5;
    // variables
    @Bindable
    protected ResetPaymentActivity activity;
    @Bindable
    protected PaymentPasswordViewModel viewModel;

    /**
     * Each view is assigned by position, so a subclass must pass its bindings-array entries in
     * exactly this order. Swapping two edit texts in the call would swap which of firstEdit to
     * fourthEdit names which view, with no error.
     */
    protected ResetPaymentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton submitButton
        , AppCompatCheckBox agreeCheck
        , AppCompatEditText firstEdit
        , AppCompatEditText secondEdit
        , AppCompatEditText thirdEdit
        , AppCompatEditText fourthEdit
        , View includedBar
        , AppCompatTextView label1
        , AppCompatTextView label2
        , AppCompatTextView label3
        , AppCompatTextView label4
        , AppCompatTextView label5
        ) {
        // _localFieldCount sizes the observable slots available to updateRegistration in a
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.agreeCheck = agreeCheck;
        this.firstEdit = firstEdit;
        this.secondEdit = secondEdit;
        this.thirdEdit = thirdEdit;
        this.fourthEdit = fourthEdit;
        this.includedBar = includedBar;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
    }

    @Nullable
    public ResetPaymentActivity getActivity() {
        // Returns the stored field, which stays null until setActivity assigns it.
        return activity;
    }

    public abstract void setActivity(@Nullable ResetPaymentActivity Activity);

    public abstract void setViewModel(@Nullable PaymentPasswordViewModel ViewModel);
    @Nullable
    public PaymentPasswordViewModel getViewModel() {
        // Returns the stored field, which stays null until setViewModel assigns it.
        return viewModel;
    }
}
