/*
 * Declares the view fields and bindable variables for an exchange form layout. setActivity and
 * setViewModel are left to a concrete subclass, which decides how a new value is observed and when
 * the views refresh. The constructor stores the view references it receives and passes the
 * observed-field count on to ViewDataBinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ExchangePaypalActivity;
import com.fenlerel.messenger.viewmodel.ExchangeCoinViewModel;

public abstract class ExchangePaypalBinding extends ViewDataBinding {

    @NonNull
    public final android.support.v7.widget.AppCompatButton exchangeButton;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText bankAccountInput;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText addressInput;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText birthdayInput;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView countryInput;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView countryOfResidenceInput;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView passportInput;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView bankNameInput;
    @NonNull
    public final android.view.View amountView;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView swiftInput;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView hintText;
    // variables
    @Bindable
    protected ExchangeCoinViewModel mViewModel;
    /**
     * Like mViewModel, this field is protected so that a subclass setter can store the value. Only
     * the view model has a public getter here.
     */
    @Bindable
    protected ExchangePaypalActivity mActivity;
    /**
     * localFieldCount sizes the observed-field listener table in ViewDataBinding, so it must
     * exceed every local field id that the subclass registers. Each view argument is stored as
     * given, in parameter order.
     */
    protected ExchangePaypalBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatButton exchangeButton
        , android.support.v7.widget.AppCompatEditText bankAccountInput
        , android.support.v7.widget.AppCompatEditText addressInput
        , android.support.v7.widget.AppCompatEditText birthdayInput
        , android.support.v7.widget.AppCompatTextView countryInput
        , android.support.v7.widget.AppCompatTextView countryOfResidenceInput
        , android.support.v7.widget.AppCompatTextView passportInput
        , android.support.v7.widget.AppCompatTextView bankNameInput
        , android.view.View amountView
        , android.support.v7.widget.AppCompatTextView swiftInput
        , android.support.v7.widget.AppCompatTextView hintText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.exchangeButton = exchangeButton;
        this.bankAccountInput = bankAccountInput;
        this.addressInput = addressInput;
        this.birthdayInput = birthdayInput;
        this.countryInput = countryInput;
        this.countryOfResidenceInput = countryOfResidenceInput;
        this.passportInput = passportInput;
        this.bankNameInput = bankNameInput;
        this.amountView = amountView;
        this.swiftInput = swiftInput;
        this.hintText = hintText;
    }
    /**
     * A subclass decides whether storing the activity sets dirty bits and schedules a rebind.
     */
    public abstract void setActivity(@Nullable ExchangePaypalActivity Activity);

    @Nullable
    public ExchangeCoinViewModel getViewModel() {
        // Returns whatever a subclass last stored in mViewModel, or null if nothing has been
        // stored.
        return mViewModel;
    }

    /**
     * getViewModel reads mViewModel, so an implementation that does not assign the field leaves
     * the getter returning null.
     */
    public abstract void setViewModel(@Nullable ExchangeCoinViewModel ViewModel);

}
