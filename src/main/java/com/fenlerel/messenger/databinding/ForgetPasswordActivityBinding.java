/*
 * Holds the views and bindable variables for a forgotten-password screen: two buttons, two edit
 * texts, three text views and a plain included view, plus a view model and an activity. All view
 * fields are final and set once in the constructor, from views the subclass has already cast. The
 * view model and activity live in protected fields that the getters return as they are, so both
 * read null until a subclass stores values.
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

import com.fenlerel.messenger.ui.activity.ForgetPasswordActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class ForgetPasswordActivityBinding extends ViewDataBinding {
    @Bindable
    protected AccountViewModel2 viewModel;
    @Bindable
    protected ForgetPasswordActivity activity;

    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final AppCompatEditText accountEditText;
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
     * _localFieldCount goes to ViewDataBinding to size its observable slot table. The remaining
     * parameters are stored unchanged in field order.
     */
    protected ForgetPasswordActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton cancelButton
        , AppCompatButton nextButton
        , AppCompatEditText accountEditText
        , AppCompatEditText codeEditText
        , View include
        , AppCompatTextView titleTextView
        , AppCompatTextView hintTextView
        , AppCompatTextView descriptionTextView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.accountEditText = accountEditText;
        this.codeEditText = codeEditText;
        this.include = include;
        this.titleTextView = titleTextView;
        this.hintTextView = hintTextView;
        this.descriptionTextView = descriptionTextView;
    }

    /**
     * getViewModel returns the protected viewModel field, so an implementation has to write that
     * field for the getter to see the value.
     */
    public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);
    @Nullable
    public AccountViewModel2 getViewModel() {
        return viewModel;
    }

    @Nullable
    public ForgetPasswordActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ForgetPasswordActivity activity);
}
