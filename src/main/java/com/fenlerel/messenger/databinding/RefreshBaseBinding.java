/*
 * Abstract base for a layout whose bound child is an included refresh list binding. It ties that
 * child to itself through setContainedBinding, exposes the sticker view model through a getter,
 * and leaves the setter to a subclass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.viewmodel.StickerViewModel;

public abstract class RefreshBaseBinding extends ViewDataBinding {

    @NonNull
    public final RefreshListBinding refreshLayout;
    @Bindable
    protected com.fenlerel.messenger.viewmodel.StickerViewModel viewModel;

    protected RefreshBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, RefreshListBinding refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        setContainedBinding(this.refreshLayout);
    }

    @Nullable
    public StickerViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable StickerViewModel viewModel);
}
