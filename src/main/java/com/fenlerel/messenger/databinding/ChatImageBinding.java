/*
 * Declares the bindable state for an image chat item: the message and the chat view model it
 * shows, plus the image view taken from its layout. The concrete subclass supplies the two setters
 * and turns these fields into view updates when bindings run.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatImageBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected MessageDto mMessage;
    @Bindable
    protected ChatViewModel mViewModel;

    protected ChatImageBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , me.panpf.sketch.SketchImageView image) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
    }
    public abstract void setMessage(@Nullable MessageDto Message);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);

    @NonNull
    public final me.panpf.sketch.SketchImageView image;
}
