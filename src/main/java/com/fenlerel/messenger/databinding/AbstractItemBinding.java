/*
 * Fixes the row's two text views at construction and leaves storing a model to subclasses. getItem
 * only sees a model once the subclass's setItem has written it into mModel.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.model.Common;

/**
 * Base for a list row whose primary and secondary texts are bound from the Common held in
 * mModel.
 */
public abstract class AbstractItemBinding extends ViewDataBinding {

    @Bindable
    protected Common mModel;

    @NonNull
    public final AppCompatTextView primaryText;
    @NonNull
    public final AppCompatTextView secondaryText;

    protected AbstractItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        AppCompatTextView primaryText, AppCompatTextView secondaryText) {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * Reads mModel, the field setItem is expected to fill, even though the accessor names say
     * item.
     */
    @Nullable
    public Common getItem() {
        return mModel;
    }

    /**
     * Subclasses decide how a new item marks their views for rebinding.
     */
    public abstract void setItem(@Nullable Common item);

}
