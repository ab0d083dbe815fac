/*
 * Declares the single image view of an image message row and its message and chat view model
 * variables. The setters are left to a concrete subclass, which writes these protected fields and
 * reads them when binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

import me.panpf.sketch.SketchImageView;

public abstract class ImageMessageItemBinding extends ViewDataBinding {

    /**
     * Final, and assigned once in the constructor from the view the subclass located.
     */
    @NonNull
    public final SketchImageView image;
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    protected ImageMessageItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SketchImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
