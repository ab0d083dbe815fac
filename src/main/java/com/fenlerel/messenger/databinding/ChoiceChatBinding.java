/*
 * Holds the contact-choice screen's views, plus the activity and ContactViewModel2 variables. The
 * views are a divider, a chat list container, a RecyclerView, and cancel and confirm texts. The
 * constructor stores each view once in a final field. The getters return the stored variables, and
 * the abstract setters are left to a subclass.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlerel.messenger.ui.activity.ChoiceChatActivity;
import com.fenlerel.messenger.viewmodel.ContactViewModel2;

public abstract class ChoiceChatBinding extends ViewDataBinding {
    @NonNull
    public final View dividerView;
    @NonNull
    public final RelativeLayout chatListLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final AppCompatTextView cancelText;
    @NonNull
    public final AppCompatTextView confirmText;
    /**
     * Bindable variable returned unchanged by getActivity; it is assigned only through the
     * abstract setActivity.
     */
    @Bindable
    protected ChoiceChatActivity activity;
    @Bindable
    protected ContactViewModel2 viewModel;

    /**
     * localFieldCount is passed to ViewDataBinding and fixes how many observable slots a subclass
     * may register.
     */
    protected ChoiceChatBinding(android.databinding.DataBindingComponent bindingComponent, View root,
                                int localFieldCount, View dividerView, RelativeLayout chatListLayout, RecyclerView recyclerView, AppCompatTextView cancelText, AppCompatTextView confirmText) {
        super(bindingComponent, root, localFieldCount);
        this.dividerView = dividerView;
        this.chatListLayout = chatListLayout;
        this.recyclerView = recyclerView;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Nullable
    public ChoiceChatActivity getActivity() {
        return activity;
    }

    public abstract void setActivity(@Nullable ChoiceChatActivity activity);

    @Nullable
    public ContactViewModel2 getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable ContactViewModel2 viewModel);
}
