/*
 * Abstract data binding for a compact call row that keeps an avatar image, three text views and an
 * action image as final fields, plus one bindable CallViewModel whose setter a subclass
 * implements.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.viewmodel.CallViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class SimpleItemBinding extends ViewDataBinding {

    /**
     * Protected so the implementing setter can store it for executeBindings to read.
     */
    @Bindable
    protected CallViewModel mViewModel;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final SketchImageView avatarImage;
    @NonNull
    public final AppCompatTextView timeText;
    @NonNull
    public final AppCompatImageView actionImage;
    @NonNull
    public final AppCompatTextView statusText;

    /**
     * The local field count sizes ViewDataBinding's table of observed objects; the views are
     * stored as passed.
     */
    protected SimpleItemBinding(android.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView nameText, SketchImageView avatarImage, AppCompatTextView timeText
            , AppCompatImageView actionImage, AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.timeText = timeText;
        this.actionImage = actionImage;
        this.statusText = statusText;
    }

    public abstract void setViewModel(@Nullable CallViewModel viewModel);

}
