/*
 * Declares the view references and bindable variables of a chat list row, together with the
 * ChatViewModel and MessageDto it shows. The row has a delete check box, a content layout, a time
 * label and four included sub-bindings. The subclass supplies setViewModel and setMessage, which
 * store the value and schedule a rebind. The getters here return whatever was last set, which is
 * null before the first set.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ConstraintLayout layoutContent;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatStatusBinding status;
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
     * Takes views the subclass has already located, and localFieldCount tells the base class how
     * many observable slots to track. Each included binding is passed to setContainedBinding right
     * after it is assigned, so it is tied to this parent instead of standing alone, while the
     * plain views need no such step.
     */
    protected ChatItemBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount,
                              AppCompatCheckBox checkBox, ConstraintLayout layoutContent,
                              ImageMessageBaseBinding avatar, ChatStatusBinding status,
                              ChatVoiceBubbleBinding location, ChatTextBubbleBinding name, AppCompatTextView timeText) {
        super(bindingComponent, root_, localFieldCount);
        this.checkBox = checkBox;
        this.layoutContent = layoutContent;
        this.avatar = avatar;
        this.setContainedBinding(this.avatar);
        this.status = status;
        this.setContainedBinding(this.status);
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
