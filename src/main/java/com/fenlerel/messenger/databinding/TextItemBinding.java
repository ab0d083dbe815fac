package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.model.CommonItem;

/**
 * Base for a plain text row bound to a CommonItem; the text view itself lives in the
 * implementation.
 */
public abstract class TextItemBinding extends ViewDataBinding {

    protected TextItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
    ) {
        super(bindingComponent, root_, localFieldCount);
    }

    @Nullable
    public CommonItem getItem() {
        return item;
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable CommonItem item);
    @Bindable
    protected CommonItem item;
}
