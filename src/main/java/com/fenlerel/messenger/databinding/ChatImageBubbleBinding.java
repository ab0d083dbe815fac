/*
 * Declares the bindable state for an image bubble item: the chat view model, the message and the
 * image view. Subclasses implement the two setters, which store these fields and schedule the
 * image and long-click binding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatImageBubbleBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected ChatViewModel mViewModel;
    @Bindable
    protected MessageDto mMessage;

    protected ChatImageBubbleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , me.panpf.sketch.SketchImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
    public abstract void setMessage(@Nullable MessageDto Message);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);

    @NonNull
    public final me.panpf.sketch.SketchImageView image;
}
