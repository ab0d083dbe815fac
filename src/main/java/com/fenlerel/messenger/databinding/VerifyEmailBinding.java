/*
 * Abstract data-binding base for a layout with four buttons, a code input, a divider and three
 * text views, all exposed as final fields. It holds the activity and AccountViewModel2 variables.
 * VerifyEmailBindingImpl maps the views, passes them in parameter order and implements the two
 * setters.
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

import com.fenlerel.messenger.ui.activity.VerifyEmailActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class VerifyEmailBinding extends ViewDataBinding {
    
    @NonNull
    public final AppCompatButton submitButton;
    @NonNull
    public final AppCompatButton resendButton;
    @NonNull
    public final AppCompatButton cancelButton;
    @NonNull
    public final AppCompatButton nextButton;
    @NonNull
    public final AppCompatEditText codeInput;
    @NonNull
    public final View dividerView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView emailText;
    @NonNull
    public final AppCompatTextView hintText;
    @Bindable
    protected VerifyEmailActivity activity;
    @Bindable
    protected AccountViewModel2 viewModel;

    /**
     * Several parameters share a type, so a reordered call still compiles but binds fields to the
     * wrong views; the order must match what the subclass passes.
     */
    protected VerifyEmailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , AppCompatButton submitButton
        , AppCompatButton resendButton
        , AppCompatButton cancelButton
        , AppCompatButton nextButton
        , AppCompatEditText codeInput
        , View dividerView
        , AppCompatTextView titleText
        , AppCompatTextView emailText
        , AppCompatTextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.resendButton = resendButton;
        this.cancelButton = cancelButton;
        this.nextButton = nextButton;
        this.codeInput = codeInput;
        this.dividerView = dividerView;
        this.titleText = titleText;
        this.emailText = emailText;
        this.hintText = hintText;
    }

    @Nullable
    public VerifyEmailActivity getActivity() {
        return activity;
    }

    /**
     * The implementing class's setViewModel also observes the model and schedules a rebind; its
     * setActivity only stores the value.
     */
    public abstract void setActivity(@Nullable VerifyEmailActivity Activity);
    public abstract void setViewModel(@Nullable AccountViewModel2 ViewModel);
    @Nullable
    public AccountViewModel2 getViewModel() {
        return viewModel;
    }
}
