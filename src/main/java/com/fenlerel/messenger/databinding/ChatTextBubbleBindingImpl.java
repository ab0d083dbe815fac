/*
 * Binds a message into a text bubble. It decides whether the current account sent the message,
 * picks the mine or other background drawable from that, attaches the long-click handler, and lets
 * the view model's location binder fill the text. It extends the voice bubble base, which supplies
 * the text view and both bindable fields. As in the other bubbles, setters and observed changes
 * set dirty bits and request a rebind, and executeBindings snapshots those bits to choose which
 * steps to rerun.
 */
package com.fenlerel.messenger.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenlerel.messenger.R;
import com.fenlerel.messenger.viewmodel.ChatViewModel;

public class ChatTextBubbleBindingImpl extends ChatVoiceBubbleBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ChatTextBubbleBindingImpl(@Nullable android.databinding.DataBindingComponent rootBindingComponent, @NonNull View root) {
        // Collects two views: bindings[0] is the root RelativeLayout and bindings[1] is the text
        // view.
        this(rootBindingComponent, root, mapBindings(rootBindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ChatTextBubbleBindingImpl(android.databinding.DataBindingComponent rootBindingComponent, View root, Object[] bindings) {
        super(rootBindingComponent, root, 2
            , (android.support.v7.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Starts from 0x4, which passes both the 0x7 and the 0x5 checks, so the first pass runs
        // every step.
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
        // Accepts only the message and viewModel ids; anything else returns false.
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
        // Slot 1 follows the view model, so an all-properties change on it reruns the ownership
        // check and the background choice.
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel, int fieldId) {
        // Only fieldId 0 marks the view model dirty; other ids return false.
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
            // Snapshot and clear under the lock, so bits set during binding trigger another pass.
            mDirtyFlags = 0;
        }
        com.fenlerel.messenger.db.model.MessageDto Message = mMessage;
        com.fenlerel.messenger.viewmodel.ChatViewModel ViewModel = mViewModel;
        java.lang.String MessageSender = null;
        boolean MessageIsMine = false;
        android.graphics.drawable.Drawable textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = null;
        java.lang.String AccountId = null;

        // Ownership uses both objects, so any of the three bits recomputes it; a null message,
        // sender or account id gives not mine.
        if ((dirtyFlags & 0x7L) != 0) {


                if (Message != null) {
                    // read Message.sender
                    MessageSender = Message.getSender();
                }
                if (ViewModel != null) {
                    // read ViewModel.accountId
                    AccountId = ViewModel.getAccountId();
                }


                // read Message.sender.equals(ViewModel.accountId)
                MessageIsMine = (MessageSender) != null && (MessageSender).equals(AccountId);
            if((dirtyFlags & 0x7L) != 0) {
                if(MessageIsMine) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // Example: sender "a" with account id "a" selects shape_chat_bg_mine, while sender
                // "b" or no message selects shape_chat_bg_other.
                if(MessageIsMine) {
                    textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_mine);
                }
                else {
                    textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther = getDrawableFromResource(this.textView, R.drawable.shape_chat_bg_other);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Background and long-click run on any bit, because both depend on the view model as
            // well as the message.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.textView, textViewAndroidRDrawableShapeChatBgMineTextViewAndroidRDrawableShapeChatBgOther);
            ChatViewModel.bindLongClick(this.textView, Message, ViewModel);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The location binder reads only the message, so the 0x5 mask skips it when only the
            // view model changed.
            ChatViewModel.bindLocation(this.textView, Message);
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
