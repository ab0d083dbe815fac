/*
 * Declares the views and variables of a chat voice item: a checkbox, a time text view, and four
 * included bindings for the avatar, the status, the voice bubble and the sender name. The
 * constructor stores the views and attaches each include as a child binding. The view model and
 * the message are read through getters. Their setters are abstract, and ChatVoiceItemBinding2
 * implements them with dirty-flag tracking.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class ChatVoiceItemBaseBinding extends ViewDataBinding {


    // views
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatarInclude;
    @NonNull
    public final ChatStatusBinding statusInclude;
    @NonNull
    public final BubbleMessageItemBinding voiceInclude;
    @NonNull
    public final ChatTextBubbleBinding nameInclude;
    @NonNull
    public final TextView timeText;

    // variables
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    /**
     * localFieldCount sizes ViewDataBinding's table of observers. ChatVoiceItemBinding2 passes 7,
     * which covers its local ids 0 to 6.
     */
    protected ChatVoiceItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox checkBox,
                                         ImageMessageBaseBinding avatarInclude
            , ChatStatusBinding statusInclude,
                                         BubbleMessageItemBinding voiceInclude,
                                         ChatTextBubbleBinding nameInclude,
                                         TextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatarInclude = avatarInclude;
        // Each include is attached with setContainedBinding so it becomes a child of this binding
        // and receives settings made on the parent, such as the lifecycle owner.
        this.setContainedBinding(this.avatarInclude);
        this.statusInclude = statusInclude;
        this.setContainedBinding(this.statusInclude);
        this.voiceInclude = voiceInclude;
        this.setContainedBinding(this.voiceInclude);
        this.nameInclude = nameInclude;
        this.setContainedBinding(this.nameInclude);
        this.timeText = timeText;

    }

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    /**
     * ChatVoiceItemBinding2 stores the value in message, observes it under local id 3, sets bit 8
     * and requests a rebind.
     */
    public abstract void setMessage(@Nullable MessageDto Message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * The subclass observes the view model under local id 6 and sets bit 64.
     */
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
}
