/*
 * Holds the two bindable variables, an AccountViewModel and the owning activity, for a layout with
 * no ID-bearing views. The constructor therefore takes nothing beyond the base arguments, and
 * subclasses implement both setters.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.ui.activity.PrivacyOrServiceActivity;
import com.fenlerel.messenger.viewmodel.AccountViewModel;

public abstract class PrivacyOrServiceBinding extends ViewDataBinding {

    @Bindable
    protected AccountViewModel viewModel;
    @Bindable
    protected PrivacyOrServiceActivity activity;

    protected PrivacyOrServiceBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldId) {
        super(bindingComponent, root_, localFieldId);
    }

    /**
     * Returns null until setActivity has stored a value.
     */
    @Nullable
    public PrivacyOrServiceActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable PrivacyOrServiceActivity Activity);
    public abstract void setViewModel(@Nullable AccountViewModel ViewModel);
    @Nullable
    public AccountViewModel getViewModel() { return viewModel; }
}
