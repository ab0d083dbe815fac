/*
 * Declares the views and variables of a chat list item that has a checkbox, an avatar, a voice
 * bubble, a sender name and a time label. The avatar, bubble and name are included layouts, and
 * their bindings are kept as public fields. The two bindable variables, the chat view model and
 * the message, can be read through plain getters. Setting them is abstract, so a concrete subclass
 * has to record the value, mark its dirty state and ask for a rebind.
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

public abstract  class ChatAudioItemBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatarInclude;
    @NonNull
    public final BubbleMessageItemBinding voiceInclude;
    @NonNull
    public final ChatTextBubbleBinding nameInclude;
    @NonNull
    public final AppCompatTextView timeText;
    // variables
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it. It must cover every registration id that a subclass passes to updateRegistration.
     */
    protected ChatAudioItemBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , AppCompatCheckBox checkBox,
                                     ImageMessageBaseBinding avatarInclude,
                                     BubbleMessageItemBinding voiceInclude,
                                     ChatTextBubbleBinding nameInclude,
                                     AppCompatTextView timeText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatarInclude = avatarInclude;
        // Each include is attached as a contained binding, so it becomes a child of this binding
        // and picks up settings made on the parent, such as the lifecycle owner.
        this.setContainedBinding(this.avatarInclude);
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
     * The getter above only returns what an implementation of this setter stored in message.
     * Nothing in this class marks the binding dirty.
     */
    public abstract void setMessage(@Nullable MessageDto Message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
}
