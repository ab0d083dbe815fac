/*
 * Holds the chat screen's views, two nested bindings for included layouts, and the activity and
 * view-model variables. The constructor stores each reference once and registers inputLayout and
 * refreshLayout as bindings contained by this one. ChatBindingImpl supplies the setters. The two
 * accessors at the bottom return the same nested bindings as the public fields.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.ui.activity.ChatActivity;
import com.fenlerel.messenger.viewmodel.ChatViewModel;
import com.fenlerel.messenger.widget.ChatChoiceView;
import com.fenlerel.messenger.widget.ChatStickerView;
import com.fenlerel.messenger.widget.ChatVoiceView;

public abstract class ChatBinding extends ViewDataBinding {
    @NonNull
    public final ChatChoiceView choiceView;
    @NonNull
    public final ChatStickerView stickerView;
    @NonNull
    public final ChatVoiceView voiceView;
    @NonNull
    public final View divider;
    @NonNull
    public final ChatInputBinding inputLayout;
    @NonNull
    public final RefreshListBinding refreshLayout;
    @NonNull
    public final ConstraintLayout layoutChatBottom;
    @NonNull
    public final TextView hintText;
    /**
     * Assigned through the abstract setActivity; this class offers no getter for it, unlike
     * viewModel.
     */
    @Bindable
    protected ChatActivity activity;
    @Bindable
    protected ChatViewModel viewModel;

    protected ChatBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                          int localFieldCount, ChatChoiceView choiceView, ChatStickerView stickerView, ChatVoiceView voiceView, View divider, ChatInputBinding inputLayout, RefreshListBinding refreshLayout, ConstraintLayout layoutChatBottom, TextView hintText) {
        // localFieldCount fixes how many observable slots the subclass can register;
        // ChatBindingImpl passes 6.
        super(bindingComponent, root, localFieldCount);
        this.choiceView = choiceView;
        this.stickerView = stickerView;
        this.voiceView = voiceView;
        this.divider = divider;
        this.inputLayout = inputLayout;
        // Marks the nested binding as contained by this one; ViewDataBinding uses that link when
        // the nested binding asks for a rebind.
        setContainedBinding(this.inputLayout);
        this.refreshLayout = refreshLayout;
        setContainedBinding(this.refreshLayout);
        this.layoutChatBottom = layoutChatBottom;
        this.hintText = hintText;
    }

    public abstract void setActivity(@Nullable ChatActivity activity);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

    // inputLayout under the name ChatActivity uses
    public ChatInputBinding getIncludeInputLayout() {
        return inputLayout;
    }

    // refreshLayout under the name ChatActivity uses
    public RefreshListBinding getIncludeRefreshLayout() {
        return refreshLayout;
    }
}
