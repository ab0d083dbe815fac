/*
 * Abstract base for a text chat item binding that holds the bindable message and chat view model
 * and a final text view, and declares both setters for a subclass. Its fields use an m prefix,
 * unlike the otherwise matching TextMessageBaseBinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ItemTextMessageBaseBinding extends ViewDataBinding {

    @Bindable
    protected MessageDto mMessage;
    @NonNull
    public final AppCompatTextView textView;
    @Bindable
    protected ChatViewModel mViewModel;

    protected ItemTextMessageBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
