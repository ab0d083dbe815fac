/*
 * Abstract data binding for a call list row that keeps seven views as final fields and one
 * bindable CallViewModel, whose setter a subclass implements.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ItemBinding extends ViewDataBinding {

    /**
     * Protected so the implementing setter can assign it; executeBindings reads it to fill the
     * views.
     */
    @Bindable
    protected CallViewModel mViewModel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final SketchImageView photoImage;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView detailText;

    /**
     * The local field count sizes ViewDataBinding's table of observed objects; the views are
     * stored as passed.
     */
    protected ItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , TextView nameText, AppCompatImageView avatarImage, SketchImageView photoImage, TextView timeText
            , AppCompatImageView actionImage, TextView statusText, TextView detailText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.photoImage = photoImage;
        this.timeText = timeText;
        this.actionImage = actionImage;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    public abstract void setViewModel(@Nullable CallViewModel viewModel);

}
