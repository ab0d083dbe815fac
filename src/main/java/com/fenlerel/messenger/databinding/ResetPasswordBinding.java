/*
 * Declares the reset-password screen's binding surface: seven views fixed at construction, among
 * them the show-password check box and two password edits. It also holds an activity and an
 * AccountViewModel2 in protected fields. A subclass supplies the views through the constructor,
 * implements the abstract setters and decides how a stored variable reaches the views. The getters
 * return whatever was last stored, or null before any setter runs.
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

import com.fenlerel.messenger.ui.activity.ResetPasswordActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class ResetPasswordBinding extends ViewDataBinding {
    // views
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatCheckBox showPasswordCheck;
    @NonNull
    public final AppCompatEditText newPasswordEdit;
    @NonNull
    public final AppCompatEditText confirmPasswordEdit;
    @NonNull
    public final View includedBar;
    @NonNull
    public final AppCompatTextView label1;
    @NonNull
    public final AppCompatTextView label2;
    // variables
    @Bindable
    protected ResetPasswordActivity mActivity;
    @Bindable
    protected AccountViewModel2 mViewModel;

    /**
     * Each view is assigned by position, so a subclass must pass its bindings-array entries in
     * exactly this order. Swapping the two edits here would swap which field each one names.
     */
    protected ResetPasswordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton submitButton
        , AppCompatCheckBox showPasswordCheck
        , AppCompatEditText newPasswordEdit
        , AppCompatEditText confirmPasswordEdit
        , View includedBar
        , AppCompatTextView label1
        , AppCompatTextView label2
        ) {
        // _localFieldCount sizes the observable slots a subclass registers with
        // updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.showPasswordCheck = showPasswordCheck;
        this.newPasswordEdit = newPasswordEdit;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.includedBar = includedBar;
        this.label1 = label1;
        this.label2 = label2;
    }

    @Nullable
    public ResetPasswordActivity getActivity() {
        // Null until setActivity has stored a value.
        return mActivity;
    }

    public abstract void setActivity(@Nullable ResetPasswordActivity Activity);

    public abstract void setViewModel(@Nullable AccountViewModel2 ViewModel);
    @Nullable
    public AccountViewModel2 getViewModel() {
        return mViewModel;
    }
}
