/*
 * Declares the play button, thumbnail and duration text of a video message row and its chat view
 * model and message variables, and leaves the setters to a concrete subclass. The constructor
 * keeps the three views in final fields. The subclass setters write the protected variables, which
 * its executeBindings reads.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class VideoMessageItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageButton actionButton;
    @NonNull
    public final SketchImageView thumbnail;
    @NonNull
    public final AppCompatTextView durationText;
    /**
     * No getters exist here, so only subclasses and this package read these values.
     */
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    protected VideoMessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageButton actionButton, SketchImageView thumbnail, AppCompatTextView durationText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
