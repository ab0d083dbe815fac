/*
 * Declares a checkbox, a text view, and the message and view-model variables for a plain chat row
 * with no included layouts. A subclass implements the two setters, and the getters return the
 * stored fields, which are null until set.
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

public abstract class ChatSimpleBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final AppCompatTextView textView;
    @Bindable
    protected MessageDto message;
    @Bindable
    protected ChatViewModel viewModel;

    /**
     * Both arguments are plain views, so no setContainedBinding calls are needed.
     */
    protected ChatSimpleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , AppCompatCheckBox checkBox
        , AppCompatTextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.textView = textView;
    }

    @Nullable
    public MessageDto getMessage() {
        return message;
    }

    /**
     * Accepts null, clearing the message variable.
     */
    public abstract void setMessage(@Nullable MessageDto Message);

    @Nullable
    public ChatViewModel getViewModel() {
        return viewModel;
    }

    /**
     * getViewModel returns only the viewModel field, so implementations store into it.
     */
    public abstract void setViewModel(@Nullable ChatViewModel ViewModel);
}
