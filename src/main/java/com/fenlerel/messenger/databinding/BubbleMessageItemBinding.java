/*
 * Declares the views and the two bindable variables, a message and a chat view model, for a
 * bubble-style message row, and leaves the setters abstract. A concrete subclass passes the five
 * located views to the constructor, which keeps them in final fields. Its setters store into the
 * protected message and viewModel fields, which its executeBindings later reads.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public abstract class BubbleMessageItemBinding extends ViewDataBinding {

    // 对应气泡消息
    @NonNull
    public final AppCompatImageView avatarView;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final ConstraintLayout bubbleLayout;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final AppCompatTextView timeText;


    /**
     * No getters are declared here, so these values are reachable only from subclasses and from
     * this package.
     */
    @Bindable
    protected ChatViewModel viewModel;
    @Bindable
    protected MessageDto message;

    protected BubbleMessageItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AppCompatImageView avatarView, AppCompatImageView statusIcon, ConstraintLayout bubbleLayout, AppCompatTextView nameText, AppCompatTextView timeText) {
        super(bindingComponent, root, localFieldCount);


        this.avatarView = avatarView;
        this.statusIcon = statusIcon;
        this.bubbleLayout = bubbleLayout;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    public abstract void setMessage(@Nullable MessageDto message);

    public abstract void setViewModel(@Nullable ChatViewModel viewModel);
}
