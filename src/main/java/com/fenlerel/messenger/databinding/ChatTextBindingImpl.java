/*
 * Binds only the message into a single text view, whose text is set by the view model's
 * chat-people-name binder. There is one observed slot and one variable, so the dirty bits are 0x1
 * for the message and 0x2 for full invalidation, and either one reruns the binder. The superclass
 * supplies the text view and the message field.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatTextBindingImpl extends ChatTextBubbleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ChatTextBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Collects one view: bindings[0] is the text view.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ChatTextBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        // A single observed slot, used for the message.
        super(rootBindingComponent, root, 1
            , (android.support.v7.widget.AppCompatTextView) bindings[0]
            );
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With only one variable, full invalidation is bit 0x2 here rather than 0x4.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the message id is accepted; any other id, including viewModel, returns false.
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((com.fenlerel.messenger.db.model.MessageDto) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.fenlerel.messenger.db.model.MessageDto Message) {
        // Slot 0 follows the new message so its changes reach onChangeMessage.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.fenlerel.messenger.db.model.MessageDto Message, int fieldId) {
        // Only fieldId 0, the all-properties change id, marks the message dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes made during the pass set fresh bits.
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        // Mask 0x3 covers a message change and full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {

            ChatViewModel.bindChatPeopleName(this.textView, Message);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: message
        0x2L: invalidate all
    */
}
