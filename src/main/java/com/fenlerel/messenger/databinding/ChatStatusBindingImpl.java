/*
 * Shows a message's sending status. The progress bar is visible only when the message's status
 * equals 1, and the view model's message-status binder fills the status text. Setting either
 * variable, or an observed change in it, sets a dirty bit and requests a rebind. executeBindings
 * reads and clears the bits, then updates the visibility only for message or full changes and the
 * text for any change.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatStatusBindingImpl extends ChatStatusBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ChatStatusBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Three views: bindings[0] is the root RelativeLayout, bindings[1] the progress bar and
        // bindings[2] the status text.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ChatStatusBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        super(rootBindingComponent, root, 2
            , (ProgressBar) bindings[1]
            , (android.support.v7.widget.AppCompatTextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Starting from 0x4 makes the first pass set both the visibility and the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (com.fenlerel.messenger.BR.message == variableId) {
            setMessage((com.fenlerel.messenger.db.model.MessageDto) variable);
        }
        else if (com.fenlerel.messenger.BR.viewModel == variableId) {
            setViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable com.fenlerel.messenger.db.model.MessageDto Message) {
        // Slot 0 tracks the current message so status changes on it trigger a rebind.
        updateRegistration(0, Message);
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMessage((com.fenlerel.messenger.db.model.MessageDto) object, fieldId);
            case 1 :
                return onChangeViewModel((com.fenlerel.messenger.viewmodel.ChatViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMessage(com.fenlerel.messenger.db.model.MessageDto Message, int fieldId) {
        // Only fieldId 0, the all-properties change id, marks the message dirty; other ids return
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Snapshot and clear under the lock, so a change made during binding schedules another
            // pass.
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel = mViewModel;
        int progressBarVisibility = 0;
        boolean MessageMsgStatusEquals1 = false;
        int MessageMsgStatus = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // Visibility depends only on the message, so it is computed under the 0x5 mask; a view
            // model change alone leaves it untouched.
            if ((dirtyFlags & 0x5L) != 0) {

                if (Message != null) {
                    // read Message.msgStatus
                    MessageMsgStatus = Message.getMsgStatus();
                }


                    // read Message.msgStatus == 1
                    MessageMsgStatusEquals1 = (MessageMsgStatus) == (1);
                if((dirtyFlags & 0x5L) != 0) {
                    if(MessageMsgStatusEquals1) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // read Message.msgStatus == 1 ? View.VISIBLE : View.GONE
                progressBarVisibility = ((MessageMsgStatusEquals1) ? View.VISIBLE : View.GONE);
            }
        }
        // progressBarVisibility starts at 0, which equals View.VISIBLE, so it is applied only
        // under the same 0x5 mask that computed it. Example: a null message reads as status 0 and
        // gives GONE, while status 1 gives VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {

            this.progressBar.setVisibility(progressBarVisibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The text binder reads both the message and the view model, so it runs on any bit.
            ChatViewModel.bindMessageStatus(this.statusText, Message, ViewModel);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: message
        0x2L: viewModel
        0x4L: invalidate all
    */
}
