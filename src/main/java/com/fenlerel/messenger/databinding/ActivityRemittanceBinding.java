/*
 * Declares the views of a remittance form and its bindable view model and activity, and leaves the
 * setters to a subclass. The views are four input fields with their labels, a submit button, a
 * divider and a hint text.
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

import com.fenlerel.messenger.ui.activity.RemittanceActivity;
import com.fenlerel.messenger.viewmodel.BuyCoinsViewModel;

public abstract class ActivityRemittanceBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatEditText remitterEdit;
    @NonNull
    public final AppCompatEditText bankEdit;
    @NonNull
    public final AppCompatEditText amountEdit;
    @NonNull
    public final AppCompatEditText remarksEdit;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatTextView remitterLabelText;
    @NonNull
    public final AppCompatTextView bankLabelText;
    @NonNull
    public final AppCompatTextView amountLabelText;
    @NonNull
    public final AppCompatTextView remarksLabelText;
    @NonNull
    public final AppCompatTextView hintText;

    /**
     * Named mViewModel, and getViewModel reads this field, so a subclass setter has to write here
     * for the getter to return the model.
     */
    @Bindable
    protected BuyCoinsViewModel mViewModel;
    @Bindable
    protected RemittanceActivity activity;

    /**
     * Eleven views arrive already located by the subclass and are kept in final fields, so each
     * refers to the same view for the binding's lifetime.
     */
    protected ActivityRemittanceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatButton submitButton, AppCompatEditText remitterEdit, AppCompatEditText bankEdit, AppCompatEditText amountEdit, AppCompatEditText remarksEdit, View divider, AppCompatTextView remitterLabelText, AppCompatTextView bankLabelText, AppCompatTextView amountLabelText, AppCompatTextView remarksLabelText, AppCompatTextView hintText) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.remitterEdit = remitterEdit;
        this.bankEdit = bankEdit;
        this.amountEdit = amountEdit;
        this.remarksEdit = remarksEdit;
        this.divider = divider;
        this.remitterLabelText = remitterLabelText;
        this.bankLabelText = bankLabelText;
        this.amountLabelText = amountLabelText;
        this.remarksLabelText = remarksLabelText;
        this.hintText = hintText;
    }

    /**
     * Returns null until a subclass setter stores an activity.
     */
    @Nullable
    public RemittanceActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable RemittanceActivity Activity);

    @Nullable
    public BuyCoinsViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Abstract; nothing in this class assigns mViewModel, so getViewModel returns only what an
     * implementation stores.
     */
    public abstract void setViewModel(@Nullable BuyCoinsViewModel viewModel1);
}
