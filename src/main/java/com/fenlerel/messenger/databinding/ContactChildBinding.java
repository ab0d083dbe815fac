/*
 * Abstract binding that exposes an IndexBar and a RecyclerView as final fields, plus a bindable
 * ContactViewModel that the subclass's setViewModel assigns.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.ContactViewModel;
import com.mcxtzhang.indexlib.indexBar.widget.IndexBar;

public abstract class ContactChildBinding extends ViewDataBinding {

    @NonNull
    public final IndexBar indexBar;
    @NonNull public final RecyclerView recyclerView;

    /**
     * Both views arrive already cast from the subclass's bindings array. localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected ContactChildBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  IndexBar indexBar, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.indexBar = indexBar;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable ContactViewModel ViewModel);

    /**
     * May be null; getViewModel returns whatever setViewModel last stored.
     */
    @Bindable protected ContactViewModel viewModel;

    @Nullable
    public ContactViewModel getViewModel() {
        return viewModel;
    }
}
