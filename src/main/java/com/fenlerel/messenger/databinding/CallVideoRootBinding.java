/*
 * Declares the typed handle for a layout holding three contained sub-bindings of different item
 * types, a plain main view and a bindable CallViewModel. The constructor only stores what a
 * concrete subclass passes in and registers the three includes as contained.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.viewmodel.CallViewModel;

public abstract class CallVideoRootBinding extends ViewDataBinding {
    protected CallVideoRootBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount, MessageItemBinding firstInclude, SimpleItemBinding secondInclude, ItemBinding thirdInclude, View mainView) {
        super(bindingComponent, root_, localFieldCount);
        this.firstInclude = firstInclude;
        // Contained registration routes each include's rebind requests through this binding, so
        // they are refreshed in its pass.
        setContainedBinding(this.firstInclude);
        this.secondInclude = secondInclude;
        setContainedBinding(this.secondInclude);
        this.thirdInclude = thirdInclude;
        setContainedBinding(this.thirdInclude);
        this.mainView = mainView;
    }

    @Nullable
    public CallViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Subclasses supply how a new model is stored and scheduled; getViewModel only returns the
     * field.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);

    // Included layouts and views:

    @NonNull
    public final MessageItemBinding firstInclude;

    @NonNull
    public final SimpleItemBinding secondInclude;

    @NonNull
    public final ItemBinding thirdInclude;

    @NonNull
    public final View mainView;

    // Variables:
    @Bindable
    protected CallViewModel viewModel;
}
