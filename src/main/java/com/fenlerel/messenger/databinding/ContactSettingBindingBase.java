/*
 * Abstract base for the contact settings binding. It holds the switch and two text views passed in
 * by the generated subclass, plus the bindable activity and view model that the subclass's setters
 * assign.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ContactSettingActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel2;

public abstract class ContactSettingBindingBase extends ViewDataBinding {
    @NonNull
    public final SwitchCompat toggleSwitch;
    @NonNull
    public final AppCompatTextView blockText;
    @NonNull
    public final AppCompatTextView hideText;
    /**
     * Bindable, so both variables can be set by id through setVariable. The subclass's setActivity
     * only stores the value.
     */
    @Bindable
    protected ContactSettingActivity activity;
    @Bindable
    protected AccountViewModel2 viewModel;

    /**
     * localFieldCount is handed to ViewDataBinding as the number of observable registration slots
     * the subclass uses.
     */
    protected ContactSettingBindingBase(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, SwitchCompat toggleSwitch, AppCompatTextView blockText, AppCompatTextView hideText) {
        super(bindingComponent, root, localFieldCount);
        this.toggleSwitch = toggleSwitch;
        this.blockText = blockText;
        this.hideText = hideText;
    }

    @Nullable
    public ContactSettingActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ContactSettingActivity activity);

    public abstract void setViewModel(@Nullable AccountViewModel2 AccountViewModel2);

    @Nullable
    public AccountViewModel2 getViewModel() {
        return this.viewModel;
    }
}
