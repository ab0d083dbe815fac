/*
 * Abstract holder for a chat image message binding. It keeps the bindable message and chat view
 * model and a final image view, and leaves both setters to a subclass that decides how each change
 * marks the view for rebinding.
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

public abstract class ImageMessageBaseBinding extends ViewDataBinding {

    @Bindable
    protected MessageDto message;
    @NonNull
    public final SketchImageView imageView;
    @Bindable
    protected ChatViewModel viewModel;

    /**
     * The image view is fixed here and never reassigned; the local field count goes straight to
     * ViewDataBinding, which sizes its observer slots from it.
     */
    protected ImageMessageBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, SketchImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
