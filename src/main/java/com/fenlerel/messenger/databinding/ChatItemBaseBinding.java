/*
 * Declares the common shape of a chat row binding built around an included video message layout: a
 * checkbox, a time label, four included bindings (avatar, status, message, name) and bindable view
 * model and message2 slots. A concrete subclass must implement setMessage and setViewModel.
 * getViewModel only returns whatever was last stored in the protected field.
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

public abstract class ChatItemBaseBinding extends ViewDataBinding {
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message2;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatStatusBinding status;
    @NonNull
    public final VideoMessageItemBinding message;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final AppCompatTextView timeText;

    protected ChatItemBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatCheckBox checkBox, ImageMessageBaseBinding avatar, ChatStatusBinding status, VideoMessageItemBinding message,
            ChatTextBubbleBinding name, AppCompatTextView timeText) {
        // The local field count goes straight to ViewDataBinding and must match the number of
        // observed slots the subclass routes in its onFieldChange.
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        // Each included binding is passed to setContainedBinding right after assignment, which
        // links it to this parent binding. The checkbox and time label are plain views and are not
        // registered this way.
        setContainedBinding(this.avatar);
        this.status = status;
        setContainedBinding(this.status);
        this.message = message;
        setContainedBinding(this.message);
        this.name = name;
        setContainedBinding(this.name);
        this.timeText = timeText;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
