/*
 * Abstract binding that exposes a RecyclerView as a final field and a bindable GroupViewModel
 * whose setter the subclass supplies.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.GroupViewModel;

public abstract class ContactGroupBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * The RecyclerView arrives cast from the subclass's bindings array. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ContactGroupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable GroupViewModel ViewModel);

    /**
     * May be null; getViewModel returns whatever setViewModel last stored.
     */
    @Bindable protected GroupViewModel viewModel;

    @Nullable
    public GroupViewModel getViewModel() {
        return viewModel;
    }
}
