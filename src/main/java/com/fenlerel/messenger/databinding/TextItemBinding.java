package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.model.Common;

/**
 * Base for a plain text row bound to a Common; the text view itself lives in the
 * implementation.
 */
public abstract class TextItemBinding extends ViewDataBinding {

    protected TextItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }

    @Nullable
    public Common getItem() {
        return item;
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable Common item);
    @Bindable
    protected Common item;
}
