/*
 * Declares the views of a registration form and the two bindable variables, and leaves the setters
 * to a subclass that applies them. The views are the account and password fields, an agreement
 * check box, a login button, three images and a divider.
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
import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import com.fenlerel.messenger.ui.activity.RegisterActivity;
import com.fenlerel.messenger.viewmodel.LoginViewModel2;

public abstract class ActivityRegisterBinding extends ViewDataBinding  {

    @NonNull
    public final AppCompatButton loginButton;
    @NonNull
    public final AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final AppCompatEditText accountEdit;
    @NonNull
    public final AppCompatEditText passwordEdit;
    @NonNull
    public final AppCompatImageView passwordVisibleImage;
    @NonNull
    public final AppCompatImageView accountClearImage;
    @NonNull
    public final AppCompatImageView passwordClearImage;
    @NonNull
    public final View divider;

    @Bindable
    protected LoginViewModel2 viewModel;
    @Bindable
    protected RegisterActivity activity;

    /**
     * Each view arrives already found in the inflated layout; the fields are final, so the same
     * view objects serve every later rebind.
     */
    protected ActivityRegisterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatButton loginButton, AppCompatCheckBox agreeCheckBox, AppCompatEditText accountEdit, AppCompatEditText passwordEdit, AppCompatImageView passwordVisibleImage, AppCompatImageView accountClearImage, AppCompatImageView passwordClearImage, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.agreeCheckBox = agreeCheckBox;
        this.accountEdit = accountEdit;
        this.passwordEdit = passwordEdit;
        this.passwordVisibleImage = passwordVisibleImage;
        this.accountClearImage = accountClearImage;
        this.passwordClearImage = passwordClearImage;
        this.divider = divider;
    }

    /**
     * The getters read the protected fields and return null until the subclass setter stores a
     * value.
     */
    @Nullable
    public RegisterActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable RegisterActivity Activity);

    @Nullable
    public LoginViewModel2 getViewModel() {
        return this.viewModel;
    }

    /**
     * getViewModel reads the viewModel field, so an implementation has to store the argument there
     * for the getter to return it.
     */
    public abstract void setViewModel(@Nullable LoginViewModel2 viewModel1);
}
