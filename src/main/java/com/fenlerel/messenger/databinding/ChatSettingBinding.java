/*
 * Holds the chat-settings views, a voice switch and four text views, together with the activity
 * and ConversationViewModel variables. The constructor stores each view once in a final field. The
 * getters return the stored variables, and ChatSettingBindingImpl supplies the setters, which also
 * register observers and schedule rebinding.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.fenlerel.messenger.ui.activity.ChatSettingActivity;
import com.fenlerel.messenger.viewmodel.ConversationViewModel;

public abstract class ChatSettingBinding extends ViewDataBinding {
    @NonNull
    public final SwitchCompat voiceSwitch;
    @NonNull
    public final AppCompatTextView backgroundText;
    @NonNull
    public final AppCompatTextView burnText;
    @NonNull
    public final AppCompatTextView clearText;
    @NonNull
    public final AppCompatTextView optionText;
    /**
     * Returned by getActivity and assigned through the subclass setter; no binding expression in
     * ChatSettingBindingImpl reads it.
     */
    @Bindable
    protected ChatSettingActivity activity;
    @Bindable
    protected ConversationViewModel viewModel;

    /**
     * localFieldCount sets how many observable slots the subclass may use; ChatSettingBindingImpl
     * passes 2.
     */
    protected ChatSettingBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                 int localFieldCount, SwitchCompat voiceSwitch, AppCompatTextView backgroundText, AppCompatTextView burnText, AppCompatTextView clearText, AppCompatTextView optionText) {
        super(bindingComponent, root, localFieldCount);
        this.voiceSwitch = voiceSwitch;
        this.backgroundText = backgroundText;
        this.burnText = burnText;
        this.clearText = clearText;
        this.optionText = optionText;
    }

    @Nullable
    public ChatSettingActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ChatSettingActivity activity);

    @Nullable
    public ConversationViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ConversationViewModel viewModel);
}
