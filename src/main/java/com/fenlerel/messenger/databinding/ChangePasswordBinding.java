/*
 * Declares the view references and the two bindable variables for the change-password screen:
 * three edit fields, a show-password checkbox, a submit button, three labels and an included view.
 * The constructor receives every view already resolved and stores it in a final field, so the
 * references cannot change after construction. The getters return the stored activity and view
 * model directly. The setters are abstract and are supplied by ChangePasswordBindingImpl, which
 * also registers observers and schedules rebinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ChangePasswordActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class ChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatCheckBox showPasswordCheckBox;
    @NonNull
    public final AppCompatEditText accountEdit;
    @NonNull
    public final AppCompatEditText oldPasswordEdit;
    @NonNull
    public final AppCompatEditText newPasswordEdit;
    @NonNull
    public final View includeLayout;
    @NonNull
    public final AppCompatTextView labelOne;
    @NonNull
    public final AppCompatTextView labelTwo;
    @NonNull
    public final AppCompatTextView labelThree;
    @Bindable
    protected ChangePasswordActivity activity;
    @Bindable
    protected AccountViewModel2 viewModel;

    /**
     * localFieldCount is handed to ViewDataBinding and fixes how many observable slots the
     * subclass may register; ChangePasswordBindingImpl passes 4.
     */
    protected ChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                    int localFieldCount, AppCompatButton submitButton, AppCompatCheckBox showPasswordCheckBox, AppCompatEditText accountEdit, AppCompatEditText oldPasswordEdit, AppCompatEditText newPasswordEdit, View includeLayout, AppCompatTextView labelOne, AppCompatTextView labelTwo, AppCompatTextView labelThree) {
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitButton;
        this.showPasswordCheckBox = showPasswordCheckBox;
        this.accountEdit = accountEdit;
        this.oldPasswordEdit = oldPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.includeLayout = includeLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
    }

    @Nullable
    public ChangePasswordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ChangePasswordActivity activity);

    @Nullable
    public AccountViewModel2 getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);
}
