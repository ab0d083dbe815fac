/*
 * Declares the avatar and three text views of a message-template list row, plus its message and
 * chat view model variables, and leaves the setters to a concrete subclass. The constructor keeps
 * the views in final fields. The subclass setters write the protected variables, which its
 * executeBindings reads when it pushes data into these views.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatTemplateItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView avatarView;
    @NonNull
    public final AppCompatTextView senderText;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final AppCompatTextView timeText;
    /**
     * No getters are declared, so only subclasses and this package read these values.
     */
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    protected ChatTemplateItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarView, AppCompatTextView senderText, AppCompatTextView contentText, AppCompatTextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.senderText = senderText;
        this.contentText = contentText;
        this.timeText = timeText;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
