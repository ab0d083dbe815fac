/*
 * Base type for the login screen's binding. It exposes eleven views of the login layout, from the
 * two text inputs and the login button to the avatar and register text, and holds a LoginViewModel
 * and a LoginActivity as bindable values. The subclass decides how setting them triggers a rebind,
 * and the getters return the stored references as they are.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenlerel.messenger.ui.activity.LoginActivity;
import com.fenlerel.messenger.viewmodel.LoginViewModel;

public abstract class LoginBinding extends ViewDataBinding {
    @android.databinding.Bindable
    protected LoginViewModel mViewModel;
    @android.databinding.Bindable
    protected LoginActivity mActivity;
    /**
     * Its click listener is set in the first pass of LoginBindingImpl and leads to the view
     * model's onLoginClick.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatButton loginButton;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText accountInput;
    @NonNull
    public final android.support.v7.widget.AppCompatEditText passwordInput;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageView2;
    /**
     * Shown or hidden, and given an up or down arrow drawable, from two Boolean fields of the view
     * model.
     */
    @NonNull
    public final android.support.v7.widget.AppCompatImageView passwordToggle;
    @NonNull
    public final android.support.v7.widget.AppCompatImageView imageView3;
    @NonNull
    public final android.view.View include;
    /**
     * Loaded from the view model's avatarUrl through the app's setAvatarUrl adapter.
     */
    @NonNull
    public final me.panpf.sketch.SketchImageView avatar;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView registerText;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView forgetPasswordText;
    /**
     * A ConstraintLayout inside the layout, distinct from the binding's root view passed in as
     * _root, which LoginBindingImpl receives as a ScrollView.
     */
    @NonNull
    public final android.support.constraint.ConstraintLayout root;

    /**
     * Views arrive in field order, which differs from their slot order in the array
     * LoginBindingImpl builds.
     */
    protected LoginBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.v7.widget.AppCompatButton loginButton
        , android.support.v7.widget.AppCompatEditText accountInput
        , android.support.v7.widget.AppCompatEditText passwordInput
        , android.support.v7.widget.AppCompatImageView imageView2
        , android.support.v7.widget.AppCompatImageView passwordToggle
        , android.support.v7.widget.AppCompatImageView imageView3
        , android.view.View include
        , me.panpf.sketch.SketchImageView avatar
        , android.support.v7.widget.AppCompatTextView registerText
        , android.support.v7.widget.AppCompatTextView forgetPasswordText
        , android.support.constraint.ConstraintLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.imageView2 = imageView2;
        this.passwordToggle = passwordToggle;
        this.imageView3 = imageView3;
        this.include = include;
        this.avatar = avatar;
        this.registerText = registerText;
        this.forgetPasswordText = forgetPasswordText;
        this.root = root;
    }
    public abstract void setViewModel(@Nullable LoginViewModel viewModel);
    @Nullable
    public LoginViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public LoginActivity getActivity() {
        return mActivity;
    }

    public abstract void setActivity(@Nullable LoginActivity activity);

}
