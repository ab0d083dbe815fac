/*
 * Declares the bindable state for a message status row: the chat view model, the message, a
 * progress bar and a status text view taken from the layout. The subclass implements the setters
 * and uses the message's status to show the progress bar and fill the text.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatStatusBinding extends ViewDataBinding {
    @Bindable
    protected ChatViewModel mViewModel;
    @Bindable
    protected MessageDto mMessage;

    protected ChatStatusBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar, android.support.v7.widget.AppCompatTextView statusText) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.statusText = statusText;
    }
    public abstract void setMessage(@Nullable MessageDto Message);
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);

    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final android.support.v7.widget.AppCompatTextView statusText;
}
