/*
 * Declares the bindable message and the text view for an item bound from a single message. The
 * subclass implements setMessage, which stores the message and requests a rebind.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;

public abstract class ChatTextBubbleBinding extends ViewDataBinding {
    @Bindable
    protected MessageDto mMessage;

    protected ChatTextBubbleBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.v7.widget.AppCompatTextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }
    public abstract void setMessage(@Nullable MessageDto Message);

    @NonNull
    public final android.support.v7.widget.AppCompatTextView textView;
}
