/*
 * Abstract binding holder for the bind-email screen. It keeps final references to seven views: a
 * confirm button, two edit fields, a divider and three text views. It also holds two bindable
 * variables, an AccountViewModel2 and a BindEmailActivity. A subclass passes the views in through
 * the protected constructor and implements both setters, which decide whether setting a variable
 * schedules a rebind. The getters only return the stored field, which is null until a setter has
 * run.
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

import com.fenlerel.messenger.ui.activity.BindEmailActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class BindEmailBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final AppCompatEditText emailEdit;

    @NonNull
    public final AppCompatEditText codeEdit;

    @NonNull
    public final View divider;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView hintText;

    @NonNull
    public final AppCompatTextView statusText;

    @Bindable
    protected AccountViewModel2 viewModel;

    @Bindable
    protected BindEmailActivity activity;

    /**
     * localFieldCount is handed to ViewDataBinding to size the table of observed objects that the
     * subclass fills with updateRegistration.
     */
    protected BindEmailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatButton confirmButton, AppCompatEditText emailEdit, AppCompatEditText codeEdit, View divider, AppCompatTextView titleText, AppCompatTextView hintText, AppCompatTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.emailEdit = emailEdit;
        this.codeEdit = codeEdit;
        this.divider = divider;
        this.titleText = titleText;
        this.hintText = hintText;
        this.statusText = statusText;
    }

    @Nullable
    public AccountViewModel2 getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable AccountViewModel2 viewModel);

    @Nullable
    public BindEmailActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable BindEmailActivity activity);
}
