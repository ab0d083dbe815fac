/*
 * Declares the view fields and the message and view-model variables for a chat message row. The
 * row has a checkbox, a text view and four included bindings: avatar, status, footer and name.
 * Subclasses pass the views through the protected constructor and implement both setters, while
 * the getters only return the protected message and viewModel fields, null until set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatMessageBinding3 extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatStatusBinding status;
    @NonNull
    public final ImageMessageItemBinding footer;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final AppCompatTextView textView;
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    protected ChatMessageBinding3(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatCheckBox checkBox
        , ImageMessageBaseBinding avatar
        , ChatStatusBinding status
        , ImageMessageItemBinding footer
        , ChatTextBubbleBinding name
        , AppCompatTextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        // Each included binding is marked as contained right after its field is assigned, so this
        // binding drives its passes; the checkbox and text view are plain views and need no call.
        setContainedBinding(this.avatar);
        this.status = status;
        setContainedBinding(this.status);
        this.footer = footer;
        setContainedBinding(this.footer);
        this.name = name;
        setContainedBinding(this.name);
        this.textView = textView;
    }

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    /**
     * Accepts null, which clears the message variable.
     */
    public abstract void setMessage(@Nullable MessageDto Message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Like setMessage, implementations are expected to store into viewModel, since getViewModel
     * returns only that field.
     */
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
}
