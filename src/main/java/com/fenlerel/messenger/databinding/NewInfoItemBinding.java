/*
 * Declares an item layout with an icon, a title, a datetime and an extra text view, plus the
 * NewInfoBean it displays; the subclass implements setNewInfo and decides which views are filled.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import com.fenlerel.messenger.model.NewInfoBean;

public abstract class NewInfoItemBinding extends ViewDataBinding {

    /**
     * localFieldCount is passed through to size the observer slots that ViewDataBinding keeps.
     */
    protected NewInfoItemBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount
        , ImageView icon
        , AppCompatTextView title
        , AppCompatTextView datetime
        , AppCompatTextView extraText
    ) {
        super(bindingComponent, root_, localFieldCount);
        this.icon = icon;
        this.title = title;
        this.datetime = datetime;
        this.extraText = extraText;
    }

    public abstract void setNewInfo(@Nullable NewInfoBean newInfo);
    @Bindable
    protected NewInfoBean newInfo;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final AppCompatTextView title;
    @NonNull
    public final AppCompatTextView datetime;
    @NonNull
    public final AppCompatTextView extraText;
}
