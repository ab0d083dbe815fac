/*
 * Base binding for one chat message row that holds a MessageDto and a ChatViewModel, along with
 * the check box, the first-time text and four included sub-bindings. A subclass maps the inflated
 * views into this constructor and implements the two setters, which are expected to store the
 * value and schedule a rebind. The getters return whatever was last stored.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class AbstractChatMessageBinding extends ViewDataBinding {

    /**
     * Bindable state read by the getter below and written by the subclass's setMessage.
     */
    @Bindable
    protected MessageDto mMessage;
    @Bindable
    protected ChatViewModel mViewModel;

    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatarInclude;
    @NonNull
    public final ChatStatusBinding statusInclude;
    @NonNull
    public final TextMessageBaseBinding callVideoInclude;
    @NonNull
    public final ChatTextBubbleBinding nameInclude;
    @NonNull
    public final android.widget.TextView firstTimeText;

    protected AbstractChatMessageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        android.support.v7.widget.AppCompatCheckBox checkBox, ImageMessageBaseBinding avatarInclude,
        ChatStatusBinding statusInclude, TextMessageBaseBinding callVideoInclude, ChatTextBubbleBinding nameInclude,
        android.widget.TextView firstTimeText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatarInclude = avatarInclude;
        // setContainedBinding registers each include as a child of this binding. checkBox and
        // firstTimeText are plain views and get no such call.
        setContainedBinding(this.avatarInclude);
        this.statusInclude = statusInclude;
        setContainedBinding(this.statusInclude);
        this.callVideoInclude = callVideoInclude;
        setContainedBinding(this.callVideoInclude);
        this.nameInclude = nameInclude;
        setContainedBinding(this.nameInclude);
        this.firstTimeText = firstTimeText;
    }

    @Nullable
    public MessageDto getMessage() {
        return mMessage;
    }

    /**
     * Abstract so the subclass can pair storing the value with its own dirty-flag update and
     * rebind request.
     */
    public abstract void setMessage(@Nullable MessageDto message);

    @Nullable
    public ChatViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);

}
