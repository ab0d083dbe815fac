/*
 * Abstract binding for the transfer screen. It holds nine view references fixed at construction (a
 * confirm button, two edit fields, a divider and five text views) and two bindable variables, a
 * WalletViewModel and a TransferActivity. A subclass passes the views in through the protected
 * constructor and implements both setters. The getters return whatever the last setter stored, or
 * null before any setter has run.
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

import com.fenlerel.messenger.ui.activity.TransferActivity;
import com.fenlerel.messenger.viewmodel.WalletViewModel;

public abstract class TransferBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatEditText phoneEdit;

    @NonNull
    public final AppCompatEditText codeEdit;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatTextView amountText;

    @NonNull
    public final AppCompatTextView noteText;

    @NonNull
    public final AppCompatTextView balanceText;

    @Bindable
    protected WalletViewModel viewModel;

    @Bindable
    protected TransferActivity activity;

    /**
     * Each view argument is stored once in a final field; localFieldCount sizes the observed-slot
     * table that the subclass registers into.
     */
    protected TransferBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatButton confirmButton, AppCompatEditText phoneEdit, AppCompatEditText codeEdit, View divider, AppCompatTextView titleText, AppCompatTextView labelText, AppCompatTextView amountText, AppCompatTextView noteText, AppCompatTextView balanceText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.phoneEdit = phoneEdit;
        this.codeEdit = codeEdit;
        this.divider = divider;
        this.titleText = titleText;
        this.labelText = labelText;
        this.amountText = amountText;
        this.noteText = noteText;
        this.balanceText = balanceText;
    }

    @Nullable
    public WalletViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable WalletViewModel viewModel);

    @Nullable
    public TransferActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable TransferActivity activity);
}
