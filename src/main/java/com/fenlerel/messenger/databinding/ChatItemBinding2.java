/*
 * Declares the view fields and the message and view-model variables for a chat list row. The row
 * has a checkbox, a text view and three included sub-layout bindings. A subclass passes the views
 * in and implements setMessage and setViewModel, while the getters read back the protected message
 * and viewModel fields, which are null until set.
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

public abstract class ChatItemBinding2 extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final ImageMessageBaseBinding avatar;
    @NonNull
    public final ChatImageBinding picture;
    @NonNull
    public final ChatTextBubbleBinding name;
    @NonNull
    public final TextView textView;
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    protected ChatItemBinding2(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatCheckBox checkBox
        , ImageMessageBaseBinding avatar
        , ChatImageBinding picture
        , ChatTextBubbleBinding name
        , TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.avatar = avatar;
        // Each included binding is marked as contained in this one right after its field is
        // assigned, so this binding drives its passes; the plain checkbox and text view need no
        // such call.
        setContainedBinding(this.avatar);
        this.picture = picture;
        setContainedBinding(this.picture);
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

    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
}
