package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.model.RechargeCoin;

/**
 * Base for one coin recharge record: status, time and amount, the bank rows and the PayPal label,
 * with the RechargeCoin variable whose setter the subclass supplies.
 */
public abstract class AbstractRechargeRecordBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guideline10;
    @NonNull
    public final AppCompatTextView textView120;
    @NonNull
    public final AppCompatTextView statusText;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatTextView textView123;
    @NonNull
    public final AppCompatTextView amountText;
    @NonNull
    public final AppCompatTextView bankAccountLabel;
    @NonNull
    public final AppCompatTextView bankAccountSpacer;
    @NonNull
    public final AppCompatTextView bankAccountText;
    @NonNull
    public final AppCompatTextView bankNameLabel;
    @NonNull
    public final AppCompatTextView bankNameText;
    @NonNull
    public final AppCompatTextView remarkLabel;
    @NonNull
    public final AppCompatTextView remarkText;
    @NonNull
    public final TextView paypalLabel;

    @Bindable
    protected RechargeCoin mRecharge;

    protected AbstractRechargeRecordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , Guideline guideline10, AppCompatTextView textView120, AppCompatTextView statusText
            , AppCompatTextView timeText, AppCompatTextView textView123, AppCompatTextView amountText
            , AppCompatTextView bankAccountLabel, AppCompatTextView bankAccountSpacer, AppCompatTextView bankAccountText
            , AppCompatTextView bankNameLabel, AppCompatTextView bankNameText, AppCompatTextView remarkLabel
            , AppCompatTextView remarkText, TextView paypalLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline10 = guideline10;
        this.textView120 = textView120;
        this.statusText = statusText;
        this.timeText = timeText;
        this.textView123 = textView123;
        this.amountText = amountText;
        this.bankAccountLabel = bankAccountLabel;
        this.bankAccountSpacer = bankAccountSpacer;
        this.bankAccountText = bankAccountText;
        this.bankNameLabel = bankNameLabel;
        this.bankNameText = bankNameText;
        this.remarkLabel = remarkLabel;
        this.remarkText = remarkText;
        this.paypalLabel = paypalLabel;
    }

    @Nullable
    public RechargeCoin getRecharge() {
        return mRecharge;
    }

    public abstract void setRecharge(@Nullable RechargeCoin recharge);
}
