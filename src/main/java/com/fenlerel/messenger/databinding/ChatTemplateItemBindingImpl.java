/*
 * Binds a message-template list row. The message fills the avatar and text views, and the message
 * together with the view model sets click and long-click handling on the root layout. Setters and
 * change callbacks mark bit 1 for the message and bit 2 for the view model, and invalidateAll
 * marks bit 4. executeBindings takes and clears those bits and refreshes only the parts whose
 * inputs are marked.
 */
package com.fenlerel.messenger.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.db.model.MessageDto;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatTemplateItemBindingImpl extends ChatTemplateItemBinding {

    // 列表布局-消息模板
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


    static {
        sViewsWithIds.put(R.id.tv_item_chat_template_title, 2);
        sViewsWithIds.put(R.id.tv_item_chat_template_content, 3);
        sViewsWithIds.put(R.id.tv_item_chat_template_tips, 4);
    }

    public ChatTemplateItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ChatTemplateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[2]);
        this.dirtyFlags = -1;
        this.avatarView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bit 4 alone, which both masks 5 and 7 in executeBindings include, so a full
            // invalidation refreshes every view.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false. A value of the wrong type for a known id fails at the cast
        // with ClassCastException.
        boolean variableSet = true;
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((MessageDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable MessageDto message) {
        // Ties slot 0 to this message so that its change notices reach onFieldChange with
        // localFieldId 0, then marks bit 1 and requests a rebind.
        updateRegistration(0, message);
        this.message = message;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable ChatViewModel viewModel) {
        updateRegistration(1, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onMessageChanged((MessageDto) object, fieldId);
            case 1:
                return onViewModelChanged((ChatViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onMessageChanged(MessageDto message, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onViewModelChanged(ChatViewModel viewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        MessageDto message;
        ChatViewModel viewModel;
        synchronized (this) {
            // Snapshot and clear under the lock, so a bit that another thread sets afterwards
            // survives for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        message = this.message;
        viewModel = this.viewModel;
        boolean bindingsChanged = (dirtyFlags & 7) != 0;
        // Mask 5 means bit 1 or bit 4, because the template views depend only on the message.
        // After setViewModel alone (flags 2), these views are left untouched while the handlers
        // below are still rebound.
        if ((dirtyFlags & 5) != 0) {
            ChatViewModel.bindTemplateView(this.avatarView, this.timeText, this.senderText, this.contentText, message);
        }
        // Mask 7 reacts to either variable, because both handlers receive the message and the view
        // model.
        if (bindingsChanged) {
            ChatViewModel.bindClick(this.rootLayout, message, viewModel);
            ChatViewModel.bindLongClick(this.rootLayout, message, viewModel);
        }
    }
}
