/*
 * Declares the emoticon text view of a text message row and its message and chat view model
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
import com.fenlerel.messenger.widget.EmoticonsTextView;

public abstract class TextMessageItemBinding extends ViewDataBinding {

    /**
     * Final and assigned once by the constructor; the subclass sets its text, background and
     * handlers.
     */
    @NonNull
    public final EmoticonsTextView contentText;
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    protected TextMessageItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EmoticonsTextView contentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
