/*
 * Declares the bindable chat view model and message, plus a single text view, for bubble items
 * bound from both values. Subclasses implement the two setters; the text bubble implementation
 * extends this type.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatVoiceBubbleBinding extends android.databinding.ViewDataBinding {
    @Bindable
    protected ChatViewModel mViewModel;
    @Bindable
    protected MessageDto mMessage;

    protected ChatVoiceBubbleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
    public abstract void setMessage(@Nullable MessageDto Message);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);

    @NonNull
    public final android.support.v7.widget.AppCompatTextView textView;
}
