/*
 * Declares a text chat row binding with a delete check box, a time label and three included
 * sub-bindings, together with the ChatViewModel and MessageDto it displays. Unlike the fuller chat
 * row, it holds no content layout and no status binding. The subclass provides the setters, and
 * the getters return the last value set, which is null until then.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatTextItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatVoiceBubbleBinding location;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final AppCompatTextView timeText;
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    /**
     * Each included binding is handed to setContainedBinding right after it is assigned, so it is
     * attached to this parent, while the check box and time label need no such step.
     */
    protected ChatTextItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount,
                                  AppCompatCheckBox checkBox, ImageMessageBaseBinding avatar,
                                  ChatVoiceBubbleBinding location, ChatTextBubbleBinding name,
                                  AppCompatTextView timeText) {
        super(bindingComponent, root_, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        this.setContainedBinding(this.avatar);
        this.location = location;
        this.setContainedBinding(this.location);
        this.name = name;
        this.setContainedBinding(this.name);
        this.timeText = timeText;
    }

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    public abstract void setMessage(@Nullable MessageDto message);
}
