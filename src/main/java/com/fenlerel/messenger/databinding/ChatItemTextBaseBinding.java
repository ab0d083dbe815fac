/*
 * Declares the common shape of a chat row binding that ChatItemTextBinding extends: a checkbox, a
 * time label, and three included bindings for avatar, text and name, plus bindable message and
 * view model fields. ChatItemTextBinding implements the abstract setters, which store into these
 * protected fields and schedule a rebind. The getters only return the stored values, which are
 * null before any setter runs.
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

public abstract class ChatItemTextBaseBinding extends ViewDataBinding {
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final TextMessageItemBinding text;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final AppCompatTextView timeText;

    protected ChatItemTextBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            AppCompatCheckBox checkBox, ImageMessageBaseBinding avatar, TextMessageItemBinding text,
            ChatTextBubbleBinding name, AppCompatTextView timeText) {
        // The local field count must equal the observed slots the subclass routes;
        // ChatItemTextBinding passes 6 for ids 0 to 5.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        // Each included binding is linked to this parent through setContainedBinding as it is
        // assigned. The checkbox and time label are plain views and need no such link.
        setContainedBinding(this.avatar);
        this.text = text;
        setContainedBinding(this.text);
        this.name = name;
        setContainedBinding(this.name);
        this.timeText = timeText;
    }

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
